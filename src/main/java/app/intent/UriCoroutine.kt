/*
 * Suspends while the client's api registers a trigger for the given uri.
 */
package app.intent

import android.net.Uri

suspend fun UriCoroutine(repository: MeasurementClient, uri: Uri) {
    repository.api.registerTrigger(uri)
}
