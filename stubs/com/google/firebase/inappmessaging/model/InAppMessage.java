// Stand-in for Firebase In-App Messaging's InAppMessage (not served by Maven Central): the
// stand-in shows no messages, so this carries nothing. See README.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
}
