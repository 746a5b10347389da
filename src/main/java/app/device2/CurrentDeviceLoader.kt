package app.device2

/**
 * Passes the repository's selected device, if there is one, to the dialog
 * channel.
 */
class CurrentDeviceLoader(
    private val viewModel: DeviceViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        // With no selected device, nothing is sent to the dialog channel.
        val device =
            viewModel.deviceRepository
                .takeSelectedDevice()
                ?: return

        viewModel.editRequests.onNext(device)
    }
}
