/*
 * A function object that builds a new MainViewModel on each call, so it can serve as a view model
 * factory.
 */
package app.ui

import app.viewmodel.MainViewModel

object FactoryFunction : Function0<MainViewModel> {
    override fun invoke(): MainViewModel = MainViewModel()
}
