package app.quavovia.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellebex.quavovia.QuavoviaApp;
import com.bellebex.quavovia.data.db.AppDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dagger.internal.Provider;

import dbsupport.ContextMigration;

import migrations.DatabaseMigrations;

import modules.AppModule;

import prefs.PrefsStore;

/**
 * Each instance yields one binding, chosen by caseIndex when get() is called.
 */
public final class ServiceProvider implements Provider {
  public final int caseIndex;
  public final AppModule module;
  public final Provider contextProvider;

  public ServiceProvider(AppModule module, Provider contextProvider, int caseIndex) {
    this.caseIndex = caseIndex;
    this.module = module;
    this.contextProvider=contextProvider;
  }

  // caseIndex selects the binding: 0 = app, 1 = database, anything else = preferences store.
  @Override
  public Object get() {
    switch (caseIndex) {
        case 0: {
        // contextProvider must supply a QuavoviaApp here, or the cast throws ClassCastException.
        QuavoviaApp app = (QuavoviaApp) contextProvider.get();
    return app;
        }
        case 1: {
        Context context = (Context) contextProvider.get();
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "quavovia-db");
        ContextMigration contextMigration = new ContextMigration(context, 2);
        // All nine migrations are registered before build(), with the context-based one listed
        // last.
        builder.addMigrations(DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4, DatabaseMigrations.MIGRATION_4_5,
                DatabaseMigrations.MIGRATION_5_6, DatabaseMigrations.MIGRATION_6_7, DatabaseMigrations.MIGRATION_7_8,
                DatabaseMigrations.MIGRATION_8_9, DatabaseMigrations.MIGRATION_9_10, contextMigration);
        // The destructive fallback is set after the migrations are added and before build(), so they apply to
        // this build.
        builder.fallbackToDestructiveMigration();
    return (AppDatabase) builder.build();
        }
        default: {
        Context context = (Context) contextProvider.get();
        // The file name is the package name with "shared_prefs" appended directly, e.g. "a.b"
        // gives "a.bshared_prefs". Changing it opens a different, empty store.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName()
                + "shared_prefs", Context.MODE_PRIVATE);
    return new PrefsStore(sharedPreferences);
        }
    }
  }
}
