/*
 * Builds lookup tables that map enum ordinals to case numbers 1 and 2 for NudgeType and
 * DialogAnswer.
 */
package app.ui;

import app.device2.NudgeType;

import dialog.DialogAnswer;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$device2$NudgeType;

    static {
        // Sized by values().length so every ordinal has a slot; unset slots stay 0. Each store
        // sits in its own try block, so a NoSuchFieldError for one constant leaves the other
        // entries in place.
        int[] nudgeMap = new int[NudgeType.values().length];
        try {
            nudgeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeType rate = NudgeType.RATE;
            nudgeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device2$NudgeType = nudgeMap;
        int[] answerMap = new int[DialogAnswer.values().length];
        try {
            answerMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DialogAnswer positive = DialogAnswer.POSITIVE;
            answerMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
