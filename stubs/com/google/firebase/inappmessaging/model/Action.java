// Stand-in for Firebase In-App Messaging's Action (not served by Maven Central): the link a
// message button opens. See README.
package com.google.firebase.inappmessaging.model;

public class Action {
    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
