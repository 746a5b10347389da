/*
 * Suspends to fetch the measurement API status from the client's api and returns it untyped.
 */
package app.intent

suspend fun StateFetchCoroutine(repository: MeasurementClient): Any? {
    return repository.api.getMeasurementApiStatus()
}
