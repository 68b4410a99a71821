/*
 * Builds the SQLite store for the reader with Room, at schema version 5, for seven tables: books,
 * BOOKMARKS, highlights, CATALOG, remote_books, remote_sync_metadata and UserGoalInfo.
 * createOpenHelper hands Room a delegate that creates, drops, opens and validates exactly those
 * tables, and createInvalidationTracker names the same seven, so the two lists must be changed
 * together. clearAllTables empties all of them in one transaction and then compacts the file. The
 * three DAO accessors each build their DAO once, passing this database in, and share this object's
 * monitor as the lock. The state they share with the base class is mDatabase, set when a
 * connection opens, and the mCallbacks list, which is told about create, open and destructive
 * migration.
 */
package in.ralmerio.ebookreader.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.BookDao;
import app.database.BookDaoImpl;
import app.database.GoalInfoDaoImpl;
import app.database.ReaderDao;
import app.database.RemoteSyncDaoImpl;
import app.database.RemoteSyncMetadataDao;
import app.database.UserGoalDao;

/**
 * Concrete database whose table set, table definitions and validation must all describe the same
 * schema; a change to one of them without the others makes validation fail on open.
 */
public final class BookDatabase_Impl extends BookDatabase {
  /**
   * Each of the three DAO fields is null until its accessor first runs and then holds the single
   * instance; volatile lets the unlocked first read in the accessor see a fully built object.
   */
  public volatile BookDaoImpl _bookDaoImpl;

  public volatile GoalInfoDaoImpl _goalInfoDaoImpl;

  public volatile RemoteSyncDaoImpl _remoteSyncDaoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is created with version 5. The first string after it must equal the hash
    // written into room_master_table by createAllTables, and the second is a legacy hash that
    // RoomOpenHelper also accepts when it checks an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // identifier is the only key, so two books with the same identifier cannot both be stored.
        // total_pages gets 0 when omitted, CREATION_DATE gets the insert time, and author,
        // progression and remote_url may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`CREATION_DATE` INTEGER DEFAULT CURRENT_TIMESTAMP, `file_path` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT, `identifier` TEXT NOT NULL, `progression` TEXT, `type` TEXT NOT NULL, `asset_name` TEXT NOT NULL, `last_opened_ts` INTEGER NOT NULL, `popularity` INTEGER NOT NULL, `total_pages` INTEGER NOT NULL DEFAULT 0, `src` TEXT NOT NULL, `remote_url` TEXT, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`identifier`))");
        // ID is declared INTEGER and named in a single-column PRIMARY KEY, so SQLite treats it as
        // the rowid; inserting null for it assigns a new id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BOOKMARKS` (`ID` INTEGER, `CREATION_DATE` INTEGER DEFAULT CURRENT_TIMESTAMP, `BOOK_ID` TEXT NOT NULL, `PUBLICATION_ID` TEXT NOT NULL, `RESOURCE_INDEX` INTEGER NOT NULL, `RESOURCE_HREF` TEXT NOT NULL, `RESOURCE_TYPE` TEXT NOT NULL, `RESOURCE_TITLE` TEXT NOT NULL, `LOCATION` TEXT NOT NULL, `LOCATOR_TEXT` TEXT NOT NULL, PRIMARY KEY(`ID`))");
        // The unique pair means one book can hold only one bookmark per LOCATION; inserting the
        // same BOOK_ID and LOCATION again breaks the constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BOOKMARKS_BOOK_ID_LOCATION` ON `BOOKMARKS` (`BOOK_ID`, `LOCATION`)");
        // AUTOINCREMENT keeps ids of deleted highlights from being reused. The foreign key deletes
        // a book's highlights when the book row is deleted, but only on connections where foreign
        // keys are enabled, as onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `highlights` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CREATION_DATE` INTEGER DEFAULT CURRENT_TIMESTAMP, `BOOK_ID` TEXT NOT NULL, `STYLE` TEXT NOT NULL, `TINT` INTEGER NOT NULL DEFAULT 0, `HREF` TEXT NOT NULL, `TYPE` TEXT NOT NULL, `TITLE` TEXT DEFAULT NULL, `TOTAL_PROGRESSION` REAL NOT NULL DEFAULT 0, `LOCATIONS` TEXT NOT NULL DEFAULT '{}', `TEXT` TEXT NOT NULL DEFAULT '{}', `ANNOTATION` TEXT NOT NULL DEFAULT '', FOREIGN KEY(`BOOK_ID`) REFERENCES `books`(`identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes BOOK_ID so looking up highlights per book, and the cascade from books, do not
        // scan the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_highlights_BOOK_ID` ON `highlights` (`BOOK_ID`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CATALOG` (`ID` INTEGER, `TITLE` TEXT NOT NULL, `HREF` TEXT NOT NULL, `TYPE` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // remote_url is the key here, while file_path may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_books` (`file_path` TEXT, `remote_url` TEXT NOT NULL, PRIMARY KEY(`remote_url`))");
        // Holds one row per user_id, which stores the remote file and folder ids next to the
        // pending flags for each kind of synced data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_sync_metadata` (`user_id` TEXT NOT NULL, `last_synced` INTEGER NOT NULL, `books_file_id` TEXT NOT NULL, `books_progress_sync_pending` INTEGER NOT NULL, `highlights_file_id` TEXT NOT NULL, `highlights_sync_pending` INTEGER NOT NULL, `bookmarks_file_id` TEXT NOT NULL, `bookmarks_sync_pending` INTEGER NOT NULL, `books_folder_id` TEXT NOT NULL, `daily_goals_file_id` TEXT NOT NULL, `daily_goals_sync_pending` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // Composite key: one row per user per Date value, so a second write for the same pair
        // collides with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserGoalInfo` (`GoogleId` TEXT NOT NULL, `Date` INTEGER NOT NULL, `TotalReadingTime` INTEGER NOT NULL, `UserGoalSetTime` INTEGER NOT NULL, PRIMARY KEY(`GoogleId`, `Date`))");
        // Room records the schema hash in row id 42; on later opens RoomOpenHelper compares it
        // with the expected hash and refuses a file whose schema differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1744a42a80ef6b2dd52e61c27fc36a4b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when Room rebuilds the file after a destructive migration; it drops the same seven
        // tables that createAllTables makes, and only afterwards are the callbacks notified.
        db.execSQL("DROP TABLE IF EXISTS `books`");
        db.execSQL("DROP TABLE IF EXISTS `BOOKMARKS`");
        db.execSQL("DROP TABLE IF EXISTS `highlights`");
        db.execSQL("DROP TABLE IF EXISTS `CATALOG`");
        db.execSQL("DROP TABLE IF EXISTS `remote_books`");
        db.execSQL("DROP TABLE IF EXISTS `remote_sync_metadata`");
        db.execSQL("DROP TABLE IF EXISTS `UserGoalInfo`");
        // mCallbacks may be null when no callbacks were registered, so every loop over it is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Called after createAllTables on a new file, so callbacks can seed data into tables that
        // already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before callbacks run, so a callback that reaches the database
        // through this object finds it open.
        mDatabase = db;
        // SQLite leaves foreign keys off on each new connection; without this the cascade from
        // books to highlights would not happen.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking that the InvalidationTracker from createInvalidationTracker needs
        // to report changes to the seven tables.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before migrations run, so they cannot fire on tables that a
        // migration is altering.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migrating, because onValidateSchema then checks the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the tables in a fixed order and returns at the first one whose structure differs,
      // so the message names only that first table. Returns valid only when all seven match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // for none), default value as SQL text, and origin; every value must match the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsBooks = new HashMap<String, TableInfo.Column>(14);
        // Defaults are compared as text, so CURRENT_TIMESTAMP here must match the DEFAULT in the
        // create statement character for character.
        _columnsBooks.put("CREATION_DATE", new TableInfo.Column("CREATION_DATE", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks identifier as the sole primary key column, matching PRIMARY
        // KEY(identifier).
        _columnsBooks.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("progression", new TableInfo.Column("progression", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("asset_name", new TableInfo.Column("asset_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("last_opened_ts", new TableInfo.Column("last_opened_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("popularity", new TableInfo.Column("popularity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the SQL text "0", matching DEFAULT 0 in createAllTables.
        _columnsBooks.put("total_pages", new TableInfo.Column("total_pages", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("src", new TableInfo.Column("src", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("remote_url", new TableInfo.Column("remote_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooks = new TableInfo("books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
        // Reads the table as it actually exists in the open file, including columns, foreign keys
        // and indices, so it can be compared with the expected description.
        final TableInfo _existingBooks = TableInfo.read(db, "books");
        // Any difference in a column, foreign key or index fails validation, and the message
        // carries both descriptions to show what differs.
        if (!_infoBooks.equals(_existingBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "books(in.ralmerio.ebookreader.model.Book).\n"
                  + " Expected:\n" + _infoBooks + "\n"
                  + " Found:\n" + _existingBooks);
        }
        final HashMap<String, TableInfo.Column> _columnsBOOKMARKS = new HashMap<String, TableInfo.Column>(10);
        // ID is not marked NOT NULL here because the create statement does not declare it so, even
        // though it is the key.
        _columnsBOOKMARKS.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("CREATION_DATE", new TableInfo.Column("CREATION_DATE", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("BOOK_ID", new TableInfo.Column("BOOK_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("PUBLICATION_ID", new TableInfo.Column("PUBLICATION_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("RESOURCE_INDEX", new TableInfo.Column("RESOURCE_INDEX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("RESOURCE_HREF", new TableInfo.Column("RESOURCE_HREF", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("RESOURCE_TYPE", new TableInfo.Column("RESOURCE_TYPE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("RESOURCE_TITLE", new TableInfo.Column("RESOURCE_TITLE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("LOCATION", new TableInfo.Column("LOCATION", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKMARKS.put("LOCATOR_TEXT", new TableInfo.Column("LOCATOR_TEXT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBOOKMARKS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBOOKMARKS = new HashSet<TableInfo.Index>(1);
        // The index name, uniqueness, column order and ASC orders must all match
        // index_BOOKMARKS_BOOK_ID_LOCATION for validation to pass.
        _indicesBOOKMARKS.add(new TableInfo.Index("index_BOOKMARKS_BOOK_ID_LOCATION", true, Arrays.asList("BOOK_ID", "LOCATION"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoBOOKMARKS = new TableInfo("BOOKMARKS", _columnsBOOKMARKS, _foreignKeysBOOKMARKS, _indicesBOOKMARKS);
        final TableInfo _existingBOOKMARKS = TableInfo.read(db, "BOOKMARKS");
        if (!_infoBOOKMARKS.equals(_existingBOOKMARKS)) {
          return new RoomOpenHelper.ValidationResult(false, "BOOKMARKS(in.ralmerio.ebookreader.model.Bookmark).\n"
                  + " Expected:\n" + _infoBOOKMARKS + "\n"
                  + " Found:\n" + _existingBOOKMARKS);
        }
        final HashMap<String, TableInfo.Column> _columnsHighlights = new HashMap<String, TableInfo.Column>(12);
        // Unlike BOOKMARKS, the ID here is NOT NULL, matching its AUTOINCREMENT declaration.
        _columnsHighlights.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("CREATION_DATE", new TableInfo.Column("CREATION_DATE", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("BOOK_ID", new TableInfo.Column("BOOK_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("STYLE", new TableInfo.Column("STYLE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("TINT", new TableInfo.Column("TINT", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("HREF", new TableInfo.Column("HREF", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("TYPE", new TableInfo.Column("TYPE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the text "NULL", matching the explicit DEFAULT NULL, rather than no
        // default at all.
        _columnsHighlights.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("TOTAL_PROGRESSION", new TableInfo.Column("TOTAL_PROGRESSION", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // Quoted defaults keep their quotes: '{}' for LOCATIONS and TEXT and '' for ANNOTATION,
        // exactly as written in the CREATE statement.
        _columnsHighlights.put("LOCATIONS", new TableInfo.Column("LOCATIONS", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("TEXT", new TableInfo.Column("TEXT", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("ANNOTATION", new TableInfo.Column("ANNOTATION", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHighlights = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, on-delete action, on-update action, local columns and
        // referenced columns; this must mirror the CASCADE and NO ACTION clauses of highlights.
        _foreignKeysHighlights.add(new TableInfo.ForeignKey("books", "CASCADE", "NO ACTION", Arrays.asList("BOOK_ID"), Arrays.asList("identifier")));
        final HashSet<TableInfo.Index> _indicesHighlights = new HashSet<TableInfo.Index>(1);
        _indicesHighlights.add(new TableInfo.Index("index_highlights_BOOK_ID", false, Arrays.asList("BOOK_ID"), Arrays.asList("ASC")));
        final TableInfo _infoHighlights = new TableInfo("highlights", _columnsHighlights, _foreignKeysHighlights, _indicesHighlights);
        final TableInfo _existingHighlights = TableInfo.read(db, "highlights");
        if (!_infoHighlights.equals(_existingHighlights)) {
          return new RoomOpenHelper.ValidationResult(false, "highlights(in.ralmerio.ebookreader.model.Highlight).\n"
                  + " Expected:\n" + _infoHighlights + "\n"
                  + " Found:\n" + _existingHighlights);
        }
        final HashMap<String, TableInfo.Column> _columnsCATALOG = new HashMap<String, TableInfo.Column>(4);
        // As in BOOKMARKS, the integer key may be left null so that SQLite assigns it.
        _columnsCATALOG.put("ID", new TableInfo.Column("ID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCATALOG.put("TITLE", new TableInfo.Column("TITLE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCATALOG.put("HREF", new TableInfo.Column("HREF", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCATALOG.put("TYPE", new TableInfo.Column("TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCATALOG = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCATALOG = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCATALOG = new TableInfo("CATALOG", _columnsCATALOG, _foreignKeysCATALOG, _indicesCATALOG);
        final TableInfo _existingCATALOG = TableInfo.read(db, "CATALOG");
        if (!_infoCATALOG.equals(_existingCATALOG)) {
          return new RoomOpenHelper.ValidationResult(false, "CATALOG(in.ralmerio.ebookreader.model.Catalog).\n"
                  + " Expected:\n" + _infoCATALOG + "\n"
                  + " Found:\n" + _existingCATALOG);
        }
        final HashMap<String, TableInfo.Column> _columnsRemoteBooks = new HashMap<String, TableInfo.Column>(2);
        _columnsRemoteBooks.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // remote_url is both NOT NULL and the key, at position 1.
        _columnsRemoteBooks.put("remote_url", new TableInfo.Column("remote_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteBooks = new TableInfo("remote_books", _columnsRemoteBooks, _foreignKeysRemoteBooks, _indicesRemoteBooks);
        final TableInfo _existingRemoteBooks = TableInfo.read(db, "remote_books");
        if (!_infoRemoteBooks.equals(_existingRemoteBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "remote_books(in.ralmerio.ebookreader.model.RemoteBook).\n"
                  + " Expected:\n" + _infoRemoteBooks + "\n"
                  + " Found:\n" + _existingRemoteBooks);
        }
        final HashMap<String, TableInfo.Column> _columnsRemoteSyncMetadata = new HashMap<String, TableInfo.Column>(11);
        // user_id at position 1 is the table's only key column.
        _columnsRemoteSyncMetadata.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("last_synced", new TableInfo.Column("last_synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("books_file_id", new TableInfo.Column("books_file_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("books_progress_sync_pending", new TableInfo.Column("books_progress_sync_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("highlights_file_id", new TableInfo.Column("highlights_file_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("highlights_sync_pending", new TableInfo.Column("highlights_sync_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("bookmarks_file_id", new TableInfo.Column("bookmarks_file_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("bookmarks_sync_pending", new TableInfo.Column("bookmarks_sync_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("books_folder_id", new TableInfo.Column("books_folder_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("daily_goals_file_id", new TableInfo.Column("daily_goals_file_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteSyncMetadata.put("daily_goals_sync_pending", new TableInfo.Column("daily_goals_sync_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteSyncMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteSyncMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteSyncMetadata = new TableInfo("remote_sync_metadata", _columnsRemoteSyncMetadata, _foreignKeysRemoteSyncMetadata, _indicesRemoteSyncMetadata);
        final TableInfo _existingRemoteSyncMetadata = TableInfo.read(db, "remote_sync_metadata");
        if (!_infoRemoteSyncMetadata.equals(_existingRemoteSyncMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "remote_sync_metadata(in.ralmerio.ebookreader.model.RemoteSyncMetadata).\n"
                  + " Expected:\n" + _infoRemoteSyncMetadata + "\n"
                  + " Found:\n" + _existingRemoteSyncMetadata);
        }
        final HashMap<String, TableInfo.Column> _columnsUserGoalInfo = new HashMap<String, TableInfo.Column>(4);
        // GoogleId at position 1 and Date at position 2 follow the order of the composite PRIMARY
        // KEY; swapping the positions would fail validation.
        _columnsUserGoalInfo.put("GoogleId", new TableInfo.Column("GoogleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGoalInfo.put("Date", new TableInfo.Column("Date", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGoalInfo.put("TotalReadingTime", new TableInfo.Column("TotalReadingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGoalInfo.put("UserGoalSetTime", new TableInfo.Column("UserGoalSetTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserGoalInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserGoalInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserGoalInfo = new TableInfo("UserGoalInfo", _columnsUserGoalInfo, _foreignKeysUserGoalInfo, _indicesUserGoalInfo);
        final TableInfo _existingUserGoalInfo = TableInfo.read(db, "UserGoalInfo");
        if (!_infoUserGoalInfo.equals(_existingUserGoalInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "UserGoalInfo(in.ralmerio.ebookreader.more.models.GoalInfo).\n"
                  + " Expected:\n" + _infoUserGoalInfo + "\n"
                  + " Found:\n" + _existingUserGoalInfo);
        }
        // Reached only after all seven tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1744a42a80ef6b2dd52e61c27fc36a4b", "0049a27436b6ccb08c069965a9e96cf6");
    // The file name and context come from the builder configuration; the callback built above is
    // what creates, upgrades and validates the file when it is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The helper factory comes from the configuration, so the SQLite implementation can be swapped
    // without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can watch only the tables named here; a table added to createAllTables but left
    // out of this list would never report changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "books","BOOKMARKS","highlights","CATALOG","remote_books","remote_sync_metadata","UserGoalInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row and running VACUUM can
    // block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so the delete order below does not matter; by commit
      // every table is empty and no check can fail.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting books also cascades to highlights, and the later DELETE on highlights clears any
      // rows that remain.
      _db.execSQL("DELETE FROM `books`");
      _db.execSQL("DELETE FROM `BOOKMARKS`");
      _db.execSQL("DELETE FROM `highlights`");
      _db.execSQL("DELETE FROM `CATALOG`");
      _db.execSQL("DELETE FROM `remote_books`");
      _db.execSQL("DELETE FROM `remote_sync_metadata`");
      _db.execSQL("DELETE FROM `UserGoalInfo`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even after a failure; without setTransactionSuccessful the deletes
      // are rolled back.
      super.endTransaction();
      // A full WAL checkpoint writes committed changes into the main file, so the VACUUM that
      // follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer one; the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each of the four DAO types listed here to an empty list, meaning none of them needs a
    // type converter supplied at build time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookDao.class, Collections.emptyList());
    _typeConvertersMap.put(ReaderDao.class, Collections.emptyList());
    _typeConvertersMap.put(RemoteSyncMetadataDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserGoalDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are supplied, so any move to version 5 must come from migrations or
    // fallback settings in the configuration.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public BookDao bookDao() {
    // Fast path without a lock once the DAO exists; the volatile field makes this read see the
    // finished object.
    if (_bookDaoImpl != null) {
      return _bookDaoImpl;
    } else {
      // All three accessors lock on this object, so building one DAO briefly blocks the first call
      // to the others.
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and getting the lock; this keeps it to one instance.
        if(_bookDaoImpl == null) {
          _bookDaoImpl = new BookDaoImpl(this);
        }
        return _bookDaoImpl;
      }
    }
  }

  @Override
  public UserGoalDao userGoalDao() {
    // Same double-checked pattern as bookDao, returning the GoalInfoDaoImpl as the UserGoalDao.
    if (_goalInfoDaoImpl != null) {
      return _goalInfoDaoImpl;
    } else {
      synchronized(this) {
        if(_goalInfoDaoImpl == null) {
          _goalInfoDaoImpl = new GoalInfoDaoImpl(this);
        }
        return _goalInfoDaoImpl;
      }
    }
  }

  @Override
  public RemoteSyncMetadataDao remoteSyncMetadataDao() {
    // Same double-checked pattern, returning RemoteSyncDaoImpl as the RemoteSyncMetadataDao; it
    // also shares this object's lock.
    if (_remoteSyncDaoImpl != null) {
      return _remoteSyncDaoImpl;
    } else {
      synchronized(this) {
        if(_remoteSyncDaoImpl == null) {
          _remoteSyncDaoImpl = new RemoteSyncDaoImpl(this);
        }
        return _remoteSyncDaoImpl;
      }
    }
  }
}
