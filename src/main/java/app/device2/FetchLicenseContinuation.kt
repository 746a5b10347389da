/*
 * Runs the license DAO's query through CoroutineCalls on that DAO's own database, using
 * DaoCallable with id 1.
 */
package app.device2

import app.calls.CoroutineCalls
import app.dao.LicenseDaoImpl
import app.query.DaoCallable

internal suspend fun FetchLicenseContinuation(viewModel: DonationViewModel) {
    val licenseRepo = viewModel.licenseRepository
    val dao = licenseRepo.database.licenseDao() as LicenseDaoImpl
    CoroutineCalls.execute(dao.db, DaoCallable(1, dao))
}
