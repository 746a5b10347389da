// Stand-in for the Locale plug-in API's Intent constants (not served by Maven Central): the
// actions and extra keys of the Locale/Tasker plug-in protocol. See README.
package com.twofortyfouram.locale;

public final class Intent {
    /** Sent to the plug-in's edit activity. */
    public static final String ACTION_EDIT_SETTING = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    /** Sent to the plug-in's receiver to run the saved setting. */
    public static final String ACTION_FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";
    /** The plug-in's own Bundle, saved by the host and handed back on edit and fire. */
    public static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    /** The short text the host shows for a saved setting. */
    public static final String EXTRA_STRING_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";

    private Intent() {
    }
}
