/*
 * Suspends while the client's api registers a source for the uri, with an input event that may be
 * null.
 */
package app.intent

import android.net.Uri
import android.view.InputEvent

suspend fun InputEventCoroutine(repository: MeasurementClient, uri: Uri, inputEvent: InputEvent?) {
    repository.api.registerSource(uri, inputEvent)
}
