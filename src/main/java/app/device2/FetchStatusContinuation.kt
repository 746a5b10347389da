/*
 * Runs the status DAO's query through CoroutineCalls on that DAO's own database, using DaoCallable
 * with id 2.
 */
package app.device2

import app.calls.CoroutineCalls
import app.dao.StatusDaoImpl
import app.query.DaoCallable

internal suspend fun FetchStatusContinuation(viewModel: DonationViewModel) {
    val licenseRepo = viewModel.licenseRepository
    val dao = licenseRepo.database.statusDao() as StatusDaoImpl
    CoroutineCalls.execute(dao.db, DaoCallable(2, dao))
}
