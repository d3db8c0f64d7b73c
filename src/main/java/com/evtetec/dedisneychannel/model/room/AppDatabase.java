/*
 * Process-wide Room database that exposes the app's DAOs through a lazily created singleton.
 * getInstance builds it from the application context on first use and registers the migrations, so
 * an older file is upgraded step by step through MIGRATION_1_2 and then MIGRATION_2_3. setInstance
 * can replace the cached object.
 */
package com.evtetec.dedisneychannel.model.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.model.room.daos.ContentItemDao;
import com.evtetec.dedisneychannel.model.room.daos.EmpathyEngineDao;
import com.evtetec.dedisneychannel.model.room.daos.LocalisationDao;
import com.evtetec.dedisneychannel.model.room.daos.ReactionDao;
import com.evtetec.dedisneychannel.model.room.daos.ShowDao;
import com.evtetec.dedisneychannel.model.room.daos.ShowTapsDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile, so a thread reading it outside the lock sees a fully built database once another
     * thread has assigned it.
     */
    private static volatile AppDatabase INSTANCE = null;

    public abstract ShowDao showDao();

    public abstract ShowTapsDao showTapsDao();

    public abstract ContentItemDao contentItemDao();

    public abstract LocalisationDao localisationDao();

    public abstract EmpathyEngineDao empathyEngineDao();

    public abstract ReactionDao reactionDao();

    public static AppDatabase getInstance() {
        // The unsynchronized check avoids locking on every call, and the second check inside the
        // lock stops two racing threads from each building a database.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // No destructive fallback is configured, so a version step without a matching
                    // migration makes Room fail on open instead of wiping data.
                    INSTANCE = Room.databaseBuilder(DisneyChannelApp.getContext().getApplicationContext(),
                            AppDatabase.class, "DeDisneyChannel.db").addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing rows get NULL for guid because the column has no default and no NOT NULL.
            database.execSQL("ALTER TABLE shows ADD COLUMN guid TEXT");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Room validates the schema after migrating, so these column definitions must match
            // what it expects for the show_taps entity.
            database.execSQL("CREATE TABLE IF NOT EXISTS `show_taps` (`showId` TEXT PRIMARY KEY NOT NULL," +
                    "`taps` INTEGER NOT NULL)");
        }
    };

    /**
     * Overwrites the cached instance without locking, so later getInstance calls return it;
     * passing null makes the next call build a new database.
     */
    public static void setInstance(AppDatabase database) {
        INSTANCE = database;
    }

}
