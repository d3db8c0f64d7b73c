/*
 * Builds the SQLite open helper behind AppDatabase and hands out one lazily created instance of
 * each of its six DAOs. The open callback creates the six tables at schema version 3 on a fresh
 * database and drops them on a destructive rebuild. After a migration it checks every table's
 * columns and keys against the expected shape and fails on any mismatch. On each open it stores
 * the database handle and starts the invalidation tracker, which watches the same six tables.
 * clearAllTables empties all six tables in one transaction and then reclaims disk space.
 */
package com.evtetec.dedisneychannel.model.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.evtetec.dedisneychannel.model.room.daos.ContentItemDao;
import com.evtetec.dedisneychannel.model.room.daos.ContentItemDao_Impl;
import com.evtetec.dedisneychannel.model.room.daos.EmpathyEngineDao;
import com.evtetec.dedisneychannel.model.room.daos.EmpathyEngineDao_Impl;
import com.evtetec.dedisneychannel.model.room.daos.LocalisationDao;
import com.evtetec.dedisneychannel.model.room.daos.LocalisationDao_Impl;
import com.evtetec.dedisneychannel.model.room.daos.ReactionDao;
import com.evtetec.dedisneychannel.model.room.daos.ReactionDao_Impl;
import com.evtetec.dedisneychannel.model.room.daos.ShowDao;
import com.evtetec.dedisneychannel.model.room.daos.ShowDao_Impl;
import com.evtetec.dedisneychannel.model.room.daos.ShowTapsDao;
import com.evtetec.dedisneychannel.model.room.daos.ShowTapsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's base class calls createOpenHelper and createInvalidationTracker itself; application code
 * reaches the tables only through the DAO getters and clearAllTables.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter below. Being volatile lets a
   * thread that skips the lock still see a DAO fully built by another thread.
   */
  private volatile ContentItemDao _contentItemDao;

  private volatile ShowDao _showDao;

  private volatile ShowTapsDao _showTapsDao;

  private volatile EmpathyEngineDao _empathyEngineDao;

  private volatile ReactionDao _reactionDao;

  private volatile LocalisationDao _localisationDao;

  /**
   * Wraps the schema logic below in a RoomOpenHelper callback, then asks the configured factory
   * for the helper that will own the connection.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version. The first string after the delegate is the identity hash that is
    // also written into room_master_table below, and the second is an alternative accepted hash.
    // RoomOpenHelper compares the stored value with these on open, so a schema change made without
    // a version bump fails instead of reading rows with the wrong layout.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs for a brand-new database and after dropAllTables during a destructive rebuild. IF NOT
      // EXISTS keeps a repeat run from failing on tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id, videoType and duration are NOT NULL, and every other column may hold null.
        // validateMigration below must list exactly these columns, types and nullability, or any
        // upgraded database fails to open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_items` (`id` TEXT NOT NULL, `coreId` TEXT, `contentType` TEXT, `contentRatio` INTEGER, `showId` TEXT, `title` TEXT, `showTitle` TEXT, `content` TEXT, `promo` INTEGER, `publishedDate` INTEGER, `expiresDate` INTEGER, `contentImageUrl` TEXT, `url` TEXT, `kalturaId` TEXT, `kalturaContentType` TEXT, `kalturaTypeGroup` TEXT, `kalturaClassificationBoard` TEXT, `kalturaClassificationRating` TEXT, `videoType` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `originalBroadcastDate` TEXT, `displayName` TEXT, `time` INTEGER, `nextTime` INTEGER, `previousTime` INTEGER, `description` TEXT, `propertyCode` TEXT, `primaryImageUrl` TEXT, `dimgPropertyCodes` TEXT, `classification` TEXT, PRIMARY KEY(`id`))");
        // `order` is backquoted because ORDER is an SQL keyword. Apart from the id key, order and
        // timesClicked are the only NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shows` (`id` TEXT NOT NULL, `guid` TEXT, `url` TEXT, `sidekickFeaturedDesktopImage` TEXT, `bodyBackgroundImage` TEXT, `dimgPropertyCodes` TEXT, `assetLogoImage` TEXT, `logoImage` TEXT, `propertyIds` TEXT, `heroLogoImage` TEXT, `logoRetinaImage` TEXT, `name` TEXT, `assetLogoRetinaImage` TEXT, `headerRetinaImage` TEXT, `catalogPosterImage` TEXT, `mobileHeroImage` TEXT, `secondaryBackgroundColor` TEXT, `primaryBackgroundColor` TEXT, `mobileHeaderImage` TEXT, `primaryHeaderColor` TEXT, `headerImage` TEXT, `propertyNames` TEXT, `heroImage` TEXT, `kantarProgramId` TEXT, `order` INTEGER NOT NULL, `timesClicked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per showId, because a second row with the same showId collides with the primary
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `show_taps` (`showId` TEXT NOT NULL, `taps` INTEGER NOT NULL, PRIMARY KEY(`showId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reactions` (`contentId` TEXT NOT NULL, `favorited` INTEGER NOT NULL, PRIMARY KEY(`contentId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `localisations` (`id` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
        // Composite primary key: the same type may appear many times but only once per date value.
        // validateMigration encodes this as key positions 1 and 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experiences` (`type` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`type`, `date`))");
        // room_master_table keeps a single row under the fixed id 42, and its identity_hash is
        // compared on each open. INSERT OR REPLACE keeps it to one row if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"89a6b309991725bb76dd5bdafb476e7b\")");
      }

      // Drops the six entity tables but leaves room_master_table, whose row createAllTables
      // rewrites afterwards. All stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `content_items`");
        _db.execSQL("DROP TABLE IF EXISTS `shows`");
        _db.execSQL("DROP TABLE IF EXISTS `show_taps`");
        _db.execSQL("DROP TABLE IF EXISTS `reactions`");
        _db.execSQL("DROP TABLE IF EXISTS `localisations`");
        _db.execSQL("DROP TABLE IF EXISTS `experiences`");
      }

      // Called after the tables are created on a fresh database. It forwards to each callback
      // registered on the builder, in list order; a null list means none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The handle is stored and the invalidation tracker is initialised on it before user
      // callbacks run, so writes made in those callbacks are already tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table it builds the expected TableInfo, reads the live one with TableInfo.read,
      // and throws IllegalStateException showing both when they differ. A migration that dropped a
      // column, changed a type or lost a NOT NULL therefore stops the app at open time instead of
      // silently misreading rows.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContentItems = new HashMap<String, TableInfo.Column>(30);
        // Column arguments are name, SQL type, notNull and primary key position. Position 1 marks
        // id as the single key column, and 0 means the column is not part of the key.
        _columnsContentItems.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsContentItems.put("coreId", new TableInfo.Column("coreId", "TEXT", false, 0));
        _columnsContentItems.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0));
        _columnsContentItems.put("contentRatio", new TableInfo.Column("contentRatio", "INTEGER", false, 0));
        _columnsContentItems.put("showId", new TableInfo.Column("showId", "TEXT", false, 0));
        _columnsContentItems.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsContentItems.put("showTitle", new TableInfo.Column("showTitle", "TEXT", false, 0));
        _columnsContentItems.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsContentItems.put("promo", new TableInfo.Column("promo", "INTEGER", false, 0));
        _columnsContentItems.put("publishedDate", new TableInfo.Column("publishedDate", "INTEGER", false, 0));
        _columnsContentItems.put("expiresDate", new TableInfo.Column("expiresDate", "INTEGER", false, 0));
        _columnsContentItems.put("contentImageUrl", new TableInfo.Column("contentImageUrl", "TEXT", false, 0));
        _columnsContentItems.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsContentItems.put("kalturaId", new TableInfo.Column("kalturaId", "TEXT", false, 0));
        _columnsContentItems.put("kalturaContentType", new TableInfo.Column("kalturaContentType", "TEXT", false, 0));
        _columnsContentItems.put("kalturaTypeGroup", new TableInfo.Column("kalturaTypeGroup", "TEXT", false, 0));
        _columnsContentItems.put("kalturaClassificationBoard", new TableInfo.Column("kalturaClassificationBoard", "TEXT", false, 0));
        _columnsContentItems.put("kalturaClassificationRating", new TableInfo.Column("kalturaClassificationRating", "TEXT", false, 0));
        // videoType and duration are NOT NULL here to match createAllTables. Changing either on
        // one side only makes every upgraded open fail this check.
        _columnsContentItems.put("videoType", new TableInfo.Column("videoType", "INTEGER", true, 0));
        _columnsContentItems.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsContentItems.put("originalBroadcastDate", new TableInfo.Column("originalBroadcastDate", "TEXT", false, 0));
        _columnsContentItems.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsContentItems.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsContentItems.put("nextTime", new TableInfo.Column("nextTime", "INTEGER", false, 0));
        _columnsContentItems.put("previousTime", new TableInfo.Column("previousTime", "INTEGER", false, 0));
        _columnsContentItems.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsContentItems.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", false, 0));
        _columnsContentItems.put("primaryImageUrl", new TableInfo.Column("primaryImageUrl", "TEXT", false, 0));
        _columnsContentItems.put("dimgPropertyCodes", new TableInfo.Column("dimgPropertyCodes", "TEXT", false, 0));
        _columnsContentItems.put("classification", new TableInfo.Column("classification", "TEXT", false, 0));
        // No foreign keys are expected, so a live table that has one fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentItems = new TableInfo("content_items", _columnsContentItems, _foreignKeysContentItems, _indicesContentItems);
        final TableInfo _existingContentItems = TableInfo.read(_db, "content_items");
        // Equality covers the table name, its columns and its keys. The message carries both
        // descriptions, so a failed migration can be diffed straight from the crash text.
        if (! _infoContentItems.equals(_existingContentItems)) {
          throw new IllegalStateException("Migration didn't properly handle content_items(com.evtetec.dedisneychannel.model.room.entities.ContentItem).\n"
                  + " Expected:\n" + _infoContentItems + "\n"
                  + " Found:\n" + _existingContentItems);
        }
        // 26 entries, one per column created for shows. The map's initial capacity is only a
        // sizing hint, not a limit.
        final HashMap<String, TableInfo.Column> _columnsShows = new HashMap<String, TableInfo.Column>(26);
        _columnsShows.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsShows.put("guid", new TableInfo.Column("guid", "TEXT", false, 0));
        _columnsShows.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsShows.put("sidekickFeaturedDesktopImage", new TableInfo.Column("sidekickFeaturedDesktopImage", "TEXT", false, 0));
        _columnsShows.put("bodyBackgroundImage", new TableInfo.Column("bodyBackgroundImage", "TEXT", false, 0));
        _columnsShows.put("dimgPropertyCodes", new TableInfo.Column("dimgPropertyCodes", "TEXT", false, 0));
        _columnsShows.put("assetLogoImage", new TableInfo.Column("assetLogoImage", "TEXT", false, 0));
        _columnsShows.put("logoImage", new TableInfo.Column("logoImage", "TEXT", false, 0));
        _columnsShows.put("propertyIds", new TableInfo.Column("propertyIds", "TEXT", false, 0));
        _columnsShows.put("heroLogoImage", new TableInfo.Column("heroLogoImage", "TEXT", false, 0));
        _columnsShows.put("logoRetinaImage", new TableInfo.Column("logoRetinaImage", "TEXT", false, 0));
        _columnsShows.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsShows.put("assetLogoRetinaImage", new TableInfo.Column("assetLogoRetinaImage", "TEXT", false, 0));
        _columnsShows.put("headerRetinaImage", new TableInfo.Column("headerRetinaImage", "TEXT", false, 0));
        _columnsShows.put("catalogPosterImage", new TableInfo.Column("catalogPosterImage", "TEXT", false, 0));
        _columnsShows.put("mobileHeroImage", new TableInfo.Column("mobileHeroImage", "TEXT", false, 0));
        _columnsShows.put("secondaryBackgroundColor", new TableInfo.Column("secondaryBackgroundColor", "TEXT", false, 0));
        _columnsShows.put("primaryBackgroundColor", new TableInfo.Column("primaryBackgroundColor", "TEXT", false, 0));
        _columnsShows.put("mobileHeaderImage", new TableInfo.Column("mobileHeaderImage", "TEXT", false, 0));
        _columnsShows.put("primaryHeaderColor", new TableInfo.Column("primaryHeaderColor", "TEXT", false, 0));
        _columnsShows.put("headerImage", new TableInfo.Column("headerImage", "TEXT", false, 0));
        _columnsShows.put("propertyNames", new TableInfo.Column("propertyNames", "TEXT", false, 0));
        _columnsShows.put("heroImage", new TableInfo.Column("heroImage", "TEXT", false, 0));
        _columnsShows.put("kantarProgramId", new TableInfo.Column("kantarProgramId", "TEXT", false, 0));
        // order and timesClicked must stay NOT NULL to match the CREATE statement.
        _columnsShows.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsShows.put("timesClicked", new TableInfo.Column("timesClicked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShows = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShows = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShows = new TableInfo("shows", _columnsShows, _foreignKeysShows, _indicesShows);
        final TableInfo _existingShows = TableInfo.read(_db, "shows");
        if (! _infoShows.equals(_existingShows)) {
          throw new IllegalStateException("Migration didn't properly handle shows(com.evtetec.dedisneychannel.model.room.entities.Show).\n"
                  + " Expected:\n" + _infoShows + "\n"
                  + " Found:\n" + _existingShows);
        }
        final HashMap<String, TableInfo.Column> _columnsShowTaps = new HashMap<String, TableInfo.Column>(2);
        // showId is the sole key column and taps cannot be null, matching the single-row-per-show
        // layout.
        _columnsShowTaps.put("showId", new TableInfo.Column("showId", "TEXT", true, 1));
        _columnsShowTaps.put("taps", new TableInfo.Column("taps", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowTaps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowTaps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowTaps = new TableInfo("show_taps", _columnsShowTaps, _foreignKeysShowTaps, _indicesShowTaps);
        final TableInfo _existingShowTaps = TableInfo.read(_db, "show_taps");
        if (! _infoShowTaps.equals(_existingShowTaps)) {
          throw new IllegalStateException("Migration didn't properly handle show_taps(com.evtetec.dedisneychannel.model.room.entities.ShowTaps).\n"
                  + " Expected:\n" + _infoShowTaps + "\n"
                  + " Found:\n" + _existingShowTaps);
        }
        final HashMap<String, TableInfo.Column> _columnsReactions = new HashMap<String, TableInfo.Column>(2);
        // contentId is the key, so each content item has at most one reaction row.
        _columnsReactions.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 1));
        _columnsReactions.put("favorited", new TableInfo.Column("favorited", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReactions = new TableInfo("reactions", _columnsReactions, _foreignKeysReactions, _indicesReactions);
        final TableInfo _existingReactions = TableInfo.read(_db, "reactions");
        if (! _infoReactions.equals(_existingReactions)) {
          throw new IllegalStateException("Migration didn't properly handle reactions(com.evtetec.dedisneychannel.model.room.entities.Reaction).\n"
                  + " Expected:\n" + _infoReactions + "\n"
                  + " Found:\n" + _existingReactions);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalisations = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalisations.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        // value is the only nullable column among these small tables, so a localisation id may
        // exist with no text.
        _columnsLocalisations.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalisations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalisations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalisations = new TableInfo("localisations", _columnsLocalisations, _foreignKeysLocalisations, _indicesLocalisations);
        final TableInfo _existingLocalisations = TableInfo.read(_db, "localisations");
        if (! _infoLocalisations.equals(_existingLocalisations)) {
          throw new IllegalStateException("Migration didn't properly handle localisations(com.evtetec.dedisneychannel.model.room.entities.Localisation).\n"
                  + " Expected:\n" + _infoLocalisations + "\n"
                  + " Found:\n" + _existingLocalisations);
        }
        final HashMap<String, TableInfo.Column> _columnsExperiences = new HashMap<String, TableInfo.Column>(2);
        _columnsExperiences.put("type", new TableInfo.Column("type", "TEXT", true, 1));
        // date sits at key position 2 after type at 1, matching PRIMARY KEY(`type`, `date`).
        // Swapping the order in either place fails this check.
        _columnsExperiences.put("date", new TableInfo.Column("date", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperiences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperiences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExperiences = new TableInfo("experiences", _columnsExperiences, _foreignKeysExperiences, _indicesExperiences);
        final TableInfo _existingExperiences = TableInfo.read(_db, "experiences");
        if (! _infoExperiences.equals(_existingExperiences)) {
          throw new IllegalStateException("Migration didn't properly handle experiences(com.evtetec.dedisneychannel.model.room.entities.EmpathyEngineExperience).\n"
                  + " Expected:\n" + _infoExperiences + "\n"
                  + " Found:\n" + _existingExperiences);
        }
      }
    }, "89a6b309991725bb76dd5bdafb476e7b", "a57f9be44eab0e063aed797ac22e4a3d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every entity table, so observers of any of them are notified after writes. A table left
   * out here would never trigger refreshes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "content_items","shows","show_taps","reactions","localisations","experiences");
  }

  /**
   * Deletes every row but keeps the tables and schema. assertNotMainThread throws when called on
   * the main thread unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so either every table is emptied or, on failure,
      // none are. With no foreign keys declared, the delete order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content_items`");
      _db.execSQL("DELETE FROM `shows`");
      _db.execSQL("DELETE FROM `show_taps`");
      _db.execSQL("DELETE FROM `reactions`");
      _db.execSQL("DELETE FROM `localisations`");
      _db.execSQL("DELETE FROM `experiences`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a delete threw, which rolls it back. The
      // checkpoint and VACUUM below still run before the exception propagates.
      super.endTransaction();
      // A full WAL checkpoint moves logged changes into the main file before VACUUM. The returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. It is therefore skipped when the caller
      // already holds an outer transaction on this connection, and the freed pages then stay in
      // the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns the cached DAO cheaply, and the second null
   * check under the lock stops two racing threads from each building one. Every getter below
   * follows the same pattern and locks on this database object.
   */
  @Override
  public ContentItemDao contentItemDao() {
    if (_contentItemDao != null) {
      return _contentItemDao;
    } else {
      synchronized(this) {
        if(_contentItemDao == null) {
          _contentItemDao = new ContentItemDao_Impl(this);
        }
        return _contentItemDao;
      }
    }
  }

  @Override
  public ShowDao showDao() {
    if (_showDao != null) {
      return _showDao;
    } else {
      synchronized(this) {
        if(_showDao == null) {
          _showDao = new ShowDao_Impl(this);
        }
        return _showDao;
      }
    }
  }

  @Override
  public ShowTapsDao showTapsDao() {
    if (_showTapsDao != null) {
      return _showTapsDao;
    } else {
      synchronized(this) {
        if(_showTapsDao == null) {
          _showTapsDao = new ShowTapsDao_Impl(this);
        }
        return _showTapsDao;
      }
    }
  }

  @Override
  public EmpathyEngineDao empathyEngineDao() {
    if (_empathyEngineDao != null) {
      return _empathyEngineDao;
    } else {
      synchronized(this) {
        if(_empathyEngineDao == null) {
          _empathyEngineDao = new EmpathyEngineDao_Impl(this);
        }
        return _empathyEngineDao;
      }
    }
  }

  @Override
  public ReactionDao reactionDao() {
    if (_reactionDao != null) {
      return _reactionDao;
    } else {
      synchronized(this) {
        if(_reactionDao == null) {
          _reactionDao = new ReactionDao_Impl(this);
        }
        return _reactionDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern. LocalisationDao_Impl receives this database, so it shares
   * the connection and invalidation tracker set up above.
   */
  @Override
  public LocalisationDao localisationDao() {
    if (_localisationDao != null) {
      return _localisationDao;
    } else {
      synchronized(this) {
        if(_localisationDao == null) {
          _localisationDao = new LocalisationDao_Impl(this);
        }
        return _localisationDao;
      }
    }
  }
}
