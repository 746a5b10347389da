package app.device2

import util.CursorUtil

class EntitlementChecker(
    private val viewModel: SshSetupViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val sshFieldsVisible =
            viewModel.sshFieldsVisible
        val info =
            viewModel.billingRepository.fetchCustomerInfo()
        val active =
            CursorUtil.hasActiveEntitlement(
                info
            )

        sshFieldsVisible.value =
            active
    }
}
