package adapter;

import android.animation.AnimatorSet;

import kotlin.jvm.functions.Function0;

/** Builds the waking animation set of a device row (lazily, per holder). */
public final class AnimatorSetFactory implements Function0<AnimatorSet> {
    public static final AnimatorSetFactory INSTANCE = new AnimatorSetFactory();

    @Override
    public AnimatorSet invoke() {
        return new AnimatorSet();
    }
}
