package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import kotlin.io.CloseableKt;

public final class ProfileDatabaseCallback extends RoomDatabase.Callback {
  // ════════════════════════════════════════════════════════════════════════
  // Datenbank-Initialisierung (onCreate)
  // ════════════════════════════════════════════════════════════════════════
  @Override
  public final void onCreate(SupportSQLiteDatabase db) {
    try {
      // One timestamp binds both placeholders, so createdAt equals lastActiveAt for the seeded
      // row. INSERT OR IGNORE turns the statement into a no-op when it would violate a uniqueness
      // constraint, for example when id 1 already exists.
      long now = System.currentTimeMillis();
      db.execSQL(
        "INSERT OR IGNORE INTO user_profiles " +
          "(id, name, avatarIconName, avatarColorHex, isKidsProfile, sortOrder, createdAt, lastActiveAt) " +
          "VALUES (1, 'Standard', NULL, '#42A5F5', 0, 0, ?, ?)",
        new Long[] {now, now});
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) { SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] onCreate: Default-Profil (id=1) angelegt (Fresh-Install)"); }
    } catch (Throwable t) {
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) { SupportLogger.log('W', "DASH_DEBUG_DB", LogHelpers.concat("[DB] onCreate Default-Profil Fehler: ", t.getClass().getSimpleName(), ": ", t.getMessage())); }
    }
    // GridEpg-Index mit NOCASE neu anlegen (DROP+CREATE); Fehler werden nur geloggt.
    try {
      // Dropping first forces the index to be rebuilt with the current columns and collation;
      // CREATE INDEX IF NOT EXISTS alone would keep an older definition stored under the same
      // name.
      db.execSQL("DROP INDEX IF EXISTS `index_epg_entries_chId_src_start_end_nocase`");
      db.execSQL(
        "CREATE INDEX IF NOT EXISTS `index_epg_entries_chId_src_start_end_nocase` " +
          "ON `epg_entries` (`channelEpgId` COLLATE NOCASE, `sourcePlaylistId`, `start`, `end`)");
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) { SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] onCreate: GridEpg-NOCASE-Index angelegt (DROP+CREATE)"); }
    } catch (Throwable t) {
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) { LogHelpers.logConcat("[DB] onCreate GridEpg-Index Fehler: ", t.getMessage(), 'W', "DASH_DEBUG_DB"); }
    }
    // NOCASE-Index auf der title-Spalte; Fehler werden nur geloggt.
    try {
      db.execSQL("DROP INDEX IF EXISTS `index_epg_entries_title_nocase`");
      db.execSQL(
        "CREATE INDEX IF NOT EXISTS `index_epg_entries_title_nocase` " +
          "ON `epg_entries` (`title` COLLATE NOCASE)");
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) { SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] onCreate: Artwork-Title-NOCASE-Index angelegt (DROP+CREATE)"); }
    } catch (Throwable t) {
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) { LogHelpers.logConcat("[DB] onCreate Artwork-Title-Index Fehler: ", t.getMessage(), 'W', "DASH_DEBUG_DB"); }
    }
  }

  // ════════════════════════════════════════════════════════════════════════
  // PRAGMA-Setup bei jedem DB-Open
  // ════════════════════════════════════════════════════════════════════════
  /**
   * SQLite-PRAGMAs pro Connection setzen. Werden bei jedem DB-Open ausgeführt.
   *
   * - `busy_timeout=5000`: Lock-Contention-Wait statt SQLITE_BUSY-Exception.
   * - `synchronous=NORMAL`
   * - `cache_size=-8192`: 8 MB Page-Cache.
   * - `temp_store=MEMORY`: Temp-Tabellen/Indices im RAM statt auf Disk.
   *
   * Anschließend werden die gesetzten Werte zurückgelesen und geloggt.
   */
  @Override
  public final void onOpen(SupportSQLiteDatabase db) {
    try {
      db.query("PRAGMA busy_timeout = 5000;").close();
      db.query("PRAGMA synchronous = NORMAL;").close();
      // A negative cache_size is measured in KiB rather than pages, so -8192 means 8192 KiB
      // whatever the page size.
      db.query("PRAGMA cache_size = -8192;").close();
      db.query("PRAGMA temp_store = MEMORY;").close();
      // Each read-back takes the first column of the first row, or -1 if no row is returned. On a
      // read failure, closeFinally closes the cursor and attaches any close error to readError,
      // which is rethrown and logged by the outer catch. temp_store is set but not read back.
      Cursor busyCursor = db.query("PRAGMA busy_timeout;");
      int busy;
      try {
        busy = busyCursor.moveToFirst() ? busyCursor.getInt(0) : -1;
      } catch (Throwable readError) {
        CloseableKt.closeFinally(busyCursor, readError);
        throw readError;
      }
      CloseableKt.closeFinally(busyCursor, null);
      Cursor syncCursor = db.query("PRAGMA synchronous;");
      int sync;
      try {
        sync = syncCursor.moveToFirst() ? syncCursor.getInt(0) : -1;
      } catch (Throwable readError) {
        CloseableKt.closeFinally(syncCursor, readError);
        throw readError;
      }
      CloseableKt.closeFinally(syncCursor, null);
      Cursor cacheCursor = db.query("PRAGMA cache_size;");
      int cache;
      try {
        cache = cacheCursor.moveToFirst() ? cacheCursor.getInt(0) : -1;
      } catch (Throwable readError) {
        CloseableKt.closeFinally(cacheCursor, readError);
        throw readError;
      }
      CloseableKt.closeFinally(cacheCursor, null);
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) {
        // With synchronous = NORMAL applied, the value read back should be 1 according to the
        // legend in the message.
        SupportLogger.log('D', "DASH_DEBUG_DB",
          "[DB] PRAGMAs gesetzt: busy_timeout=" + busy + "ms, synchronous=" + sync +
            " (0=OFF,1=NORMAL,2=FULL,3=EXTRA), cache_size=" + cache);
      }
    } catch (Throwable t) {
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) {
        SupportLogger.log('W', "DASH_DEBUG_DB", LogHelpers.concat("[DB] PRAGMA-Setup fehlgeschlagen: ", t.getClass().getSimpleName(), ": ", t.getMessage()));
      }
    }
    // Self-Heal: ist user_profiles leer, wird das Default-Profil (id=1) nachgetragen.
    try {
      // n stays -1 when the count returns no row, so only a count of exactly 0 triggers the
      // insert; a failing query jumps to the catch instead.
      Cursor countCursor = db.query("SELECT COUNT(*) FROM user_profiles");
      int n;
      try {
        n = countCursor.moveToFirst() ? countCursor.getInt(0) : -1;
      } catch (Throwable readError) {
        CloseableKt.closeFinally(countCursor, readError);
        throw readError;
      }
      CloseableKt.closeFinally(countCursor, null);
      // This uses the same statement as onCreate, so an existing database whose profile table was
      // emptied after creation gets the default row back on its next open.
      if (n == 0) {
        long now = System.currentTimeMillis();
        db.execSQL(
          "INSERT OR IGNORE INTO user_profiles " +
            "(id, name, avatarIconName, avatarColorHex, isKidsProfile, sortOrder, createdAt, lastActiveAt) " +
            "VALUES (1, 'Standard', NULL, '#42A5F5', 0, 0, ?, ?)",
          new Long[] {now, now});
        SupportLogger logger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) { SupportLogger.log('W', "DASH_DEBUG_DB", "[DB][self-heal] user_profiles war leer \u2192 Default-Profil (id=1) nachtr\u00e4glich angelegt"); }
      }
    } catch (Throwable t) {
      SupportLogger logger = SupportLogger.INSTANCE;
      if (SupportLogger.isActive()) { SupportLogger.log('W', "DASH_DEBUG_DB", LogHelpers.concat("[DB][self-heal] user_profiles-Check Fehler: ", t.getClass().getSimpleName(), ": ", t.getMessage())); }
    }
  }
}
