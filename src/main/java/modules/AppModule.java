package modules;

/**
 * The application module handed to AppComponent; its bindings are written out in
 * app.quavovia.di.ServiceProvider, so it holds no state.
 */
public final class AppModule {
}
