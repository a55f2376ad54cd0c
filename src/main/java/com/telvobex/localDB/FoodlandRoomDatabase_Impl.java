/*
 * Defines, checks and serves a local SQLite database of eight tables through Room: messages,
 * users, store locations, recipes, loyalty rewards, my rewards, settings and weekly ads.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates those
 * tables, then asks the configured factory for the real SQLite helper. createInvalidationTracker
 * lists the same eight tables so observers learn of writes, and clearAllTables empties them in one
 * transaction. Each DAO getter builds its implementation lazily on first call and caches it in a
 * volatile field. Table names must stay identical across the create, drop, validate, tracker and
 * clear steps.
 */
package com.telvobex.localDB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.user.MessageDao;
import app.data.user.MessageDaoImpl;
import app.data.user.LoyaltyRewardDao;
import app.data.user.LoyaltyRewardDaoImpl;
import app.data.user.RecipeDao;
import app.data.user.RecipeDaoImpl;
import app.data.user.MyRewardDao;
import app.data.user.MyRewardDaoImpl;
import app.data.user.SettingDao;
import app.data.user.SettingDaoImpl;
import app.data.user.StoreLocationDao;
import app.data.user.StoreLocationDaoImpl;
import app.data.user.UserDao;
import app.data.user.UserDaoImpl;
import app.data.user.WeeklyAdDao;
import app.data.user.WeeklyAdDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database class that the Room runtime instantiates; it overrides the abstract hooks of
 * FoodlandRoomDatabase and hands each DAO implementation this instance, so every DAO shares one
 * open helper, transaction state and invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FoodlandRoomDatabase_Impl extends FoodlandRoomDatabase {
  // Each DAO field starts null and is filled at most once by its getter below; volatile lets a
  // getter's unlocked first read see only a fully constructed instance.
  public volatile MessageDao messageDao;

  public volatile UserDao userDao;

  public volatile StoreLocationDao storeLocationDao;

  public volatile RecipeDao recipeDao;

  public volatile MyRewardDao myRewardDao;

  public volatile LoyaltyRewardDao loyaltyRewardDao;

  // Cache behind getSettingDao; the field is named settingsDao while the getter and type use the
  // singular form.
  public volatile SettingDao settingsDao;

  public volatile WeeklyAdDao weeklyAdDao;

  // Builds the SQLite open helper for this database: the delegate below supplies schema creation,
  // drop, open and validation, and configuration supplies the context, file name and helper
  // factory.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The constructor argument is the schema version RoomOpenHelper compares with the file's
    // version to decide between create, migrate or open; changing the schema without changing it
    // and the hashes makes validation or the identity check fail on existing installs.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      // Runs only when the database file has no schema yet; IF NOT EXISTS makes each statement a
      // no-op for a table that is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Only status, visibile and isDeleted are NOT NULL here, and onValidateSchema must mark
        // exactly those three as notNull or every open fails validation; the INTEGER primary key
        // messageId may be left null on insert, in which case SQLite assigns a rowid value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_messages` (`messageId` INTEGER, `title` TEXT, `description` TEXT, `startDate` TEXT, `expirationDate` TEXT, `modifiedTime` TEXT, `category` TEXT, `upc` TEXT, `rewardsId` TEXT, `isActive` TEXT, `imageUrl` TEXT, `status` INTEGER NOT NULL, `visibile` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `userId` TEXT, PRIMARY KEY(`messageId`))");
        // userId is a TEXT primary key declared NOT NULL, so each user row needs an explicit id;
        // the 36 columns listed here must match the 36 entries checked in onValidateSchema one for
        // one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_users` (`userId` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `phone` TEXT, `password` TEXT, `isEmployee` INTEGER, `isLoggedIn` INTEGER, `currLatLng` TEXT, `homeStoreId` INTEGER, `pushNotificationsEnabled` INTEGER, `cardSetId` TEXT, `maikaiCardNumber` TEXT, `cardCheckDigit` TEXT, `points` REAL, `clutchCardNumber` TEXT, `seqeunceNr` INTEGER, `isEnrolled` INTEGER, `brandDemographics` TEXT, `birthday` TEXT, `rewardsId` TEXT, `maikaiCardNo` TEXT, `checkDigit` TEXT, `currentPoints` REAL, `bonusPoints` REAL, `lastTransactionPointsEarned` REAL, `lifeTimePointsEarned` REAL, `lifeTimePointsRedeemed` REAL, `yearToDatePointsEarned` REAL, `yearToDatePointsRedeemed` REAL, `awardQuantity` TEXT, `lastRedeemDate` TEXT, `lastRedeemType` TEXT, `lastRewardDate` TEXT, `lastStoreRedemption` TEXT, `useDigitalAwards` TEXT, PRIMARY KEY(`userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_storeLocations` (`storeId` INTEGER, `storeName` TEXT, `storeNum` TEXT, `address` TEXT, `phone` TEXT, `storeHours` TEXT, `latitude` REAL, `longitude` REAL, `services` TEXT, `distance` TEXT, PRIMARY KEY(`storeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recipes` (`recipeId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `servingYield` TEXT, `ingredients` TEXT, `instructions` TEXT, `videoEmbedId` TEXT, `videoLink` TEXT, `filePath` TEXT, `fileName` TEXT, PRIMARY KEY(`recipeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_vallerix` (`rewardId` INTEGER, `externalReferenceId` TEXT, `description` TEXT, `points` INTEGER, `rewardTypeId` INTEGER, `rewardTypeDescription` TEXT, `effectiveFrom` TEXT, `effectiveThru` TEXT, PRIMARY KEY(`rewardId`))");
        // plu is the primary key even though it is declared last; key position in Room's check
        // counts within the key, not the column list.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_myrewards` (`awardDescription` TEXT, `expirationDate` TEXT, `numberOfAwardsRequired` INTEGER, `plu` INTEGER, PRIMARY KEY(`plu`))");
        // Unlike most tables here, id, isSectionHeader and title are all NOT NULL, so settings
        // rows must supply all three.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_settings` (`id` INTEGER NOT NULL, `isSectionHeader` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `body` TEXT, `extraResourceId` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_weeklyad` (`storeId` TEXT NOT NULL, `endDate` TEXT, `island` TEXT, `startDate` TEXT, `url` TEXT, `imageFileName` TEXT, `pdfFileName` TEXT, PRIMARY KEY(`storeId`))");
        // Room's bookkeeping table holding one row with the identity hash of this schema; it is
        // read on later opens to confirm the file matches the code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under that id; the hash string written here must
        // equal the first hash passed to RoomOpenHelper below, or the next open rejects the
        // database.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4446bf7fd2dbfc9bec64b5b7e30baffc')");
      }

      // Called by RoomOpenHelper on a destructive migration path; it removes all eight entity
      // tables but leaves room_master_table, which createAllTables then rewrites with INSERT OR
      // REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // No table has foreign keys, so the drop order does not matter; IF EXISTS keeps this
        // working on a partially created file.
        db.execSQL("DROP TABLE IF EXISTS `tbl_messages`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_users`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_storeLocations`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_recipes`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_vallerix`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_myrewards`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_settings`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_weeklyad`");
        // mCallbacks is null when no callbacks were registered on the builder, so the loop is
        // skipped rather than failing.
        if (mCallbacks != null) {
          // Each callback is told that the tables were dropped.
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables has run on a brand new file, so callbacks
      // see the full schema already in place.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          // Each callback's create hook runs once the database file is first created.
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(db);
          }
        }
      }

      // Runs on every open after creation or migration has finished, making the database usable by
      // the rest of this class.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be assigned before the tracker is initialised because the tracker works
        // against this open database.
        mDatabase = db;
        // Sets up the invalidation tracker on this connection, using the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        // User callbacks run last, so by the time they see the database it is stored and tracked.
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(db);
          }
        }
      }

      // Before any migration runs, Room's FTS sync triggers are removed so that schema changes are
      // not blocked by them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares the schema each entity expects with what the file actually holds, table by table
      // in a fixed order, returning on the first mismatch; a false result makes Room refuse the
      // database after a migration with a message built from the expected and found descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map's capacity equals the column count; the keys are only for lookup, and TableInfo
        // equality compares the columns themselves, not the insertion order.
        final HashMap<String, TableInfo.Column> _columnsTblMessages = new HashMap<String, TableInfo.Column>(15);
        // Column arguments are name, declared type, notNull, primary key position, default value
        // and source; here messageId is INTEGER, nullable and first in the key, matching the
        // CREATE TABLE text above.
        _columnsTblMessages.put("messageId", new TableInfo.Column("messageId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("modifiedTime", new TableInfo.Column("modifiedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("upc", new TableInfo.Column("upc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("rewardsId", new TableInfo.Column("rewardsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("isActive", new TableInfo.Column("isActive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true for status because CREATE TABLE declares it NOT NULL; flipping either
        // side alone makes this table fail validation.
        _columnsTblMessages.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("visibile", new TableInfo.Column("visibile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMessages.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the check expects no foreign keys and no indices, so adding an index in
        // SQL without listing it here would also cause a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblMessages = new TableInfo("tbl_messages", _columnsTblMessages, _foreignKeysTblMessages, _indicesTblMessages);
        // Reads the live table's columns, keys and indices from the opened file for comparison
        // with the expected description.
        final TableInfo _existingTblMessages = TableInfo.read(db, "tbl_messages");
        // On mismatch the message names the table and its entity class, then prints both
        // descriptions so the differing column can be spotted.
        if (!_infoTblMessages.equals(_existingTblMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_messages(com.telvobex.model.FoodlandMessage).\n"
                  + " Expected:\n" + _infoTblMessages + "\n"
                  + " Found:\n" + _existingTblMessages);
        }
        // The users check expects 36 columns; userId is the only one both NOT NULL and part of the
        // key.
        final HashMap<String, TableInfo.Column> _columnsTblUsers = new HashMap<String, TableInfo.Column>(36);
        // Position 1 marks userId as the sole primary key column; notNull true mirrors its NOT
        // NULL in CREATE TABLE.
        _columnsTblUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("isEmployee", new TableInfo.Column("isEmployee", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("isLoggedIn", new TableInfo.Column("isLoggedIn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("currLatLng", new TableInfo.Column("currLatLng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("homeStoreId", new TableInfo.Column("homeStoreId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("pushNotificationsEnabled", new TableInfo.Column("pushNotificationsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("cardSetId", new TableInfo.Column("cardSetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("maikaiCardNumber", new TableInfo.Column("maikaiCardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("cardCheckDigit", new TableInfo.Column("cardCheckDigit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("points", new TableInfo.Column("points", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("clutchCardNumber", new TableInfo.Column("clutchCardNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("seqeunceNr", new TableInfo.Column("seqeunceNr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("isEnrolled", new TableInfo.Column("isEnrolled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("brandDemographics", new TableInfo.Column("brandDemographics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("rewardsId", new TableInfo.Column("rewardsId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("maikaiCardNo", new TableInfo.Column("maikaiCardNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("checkDigit", new TableInfo.Column("checkDigit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("currentPoints", new TableInfo.Column("currentPoints", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("bonusPoints", new TableInfo.Column("bonusPoints", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lastTransactionPointsEarned", new TableInfo.Column("lastTransactionPointsEarned", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lifeTimePointsEarned", new TableInfo.Column("lifeTimePointsEarned", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lifeTimePointsRedeemed", new TableInfo.Column("lifeTimePointsRedeemed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("yearToDatePointsEarned", new TableInfo.Column("yearToDatePointsEarned", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("yearToDatePointsRedeemed", new TableInfo.Column("yearToDatePointsRedeemed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("awardQuantity", new TableInfo.Column("awardQuantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lastRedeemDate", new TableInfo.Column("lastRedeemDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lastRedeemType", new TableInfo.Column("lastRedeemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lastRewardDate", new TableInfo.Column("lastRewardDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("lastStoreRedemption", new TableInfo.Column("lastStoreRedemption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUsers.put("useDigitalAwards", new TableInfo.Column("useDigitalAwards", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblUsers = new TableInfo("tbl_users", _columnsTblUsers, _foreignKeysTblUsers, _indicesTblUsers);
        final TableInfo _existingTblUsers = TableInfo.read(db, "tbl_users");
        if (!_infoTblUsers.equals(_existingTblUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_users(com.telvobex.model.User).\n"
                  + " Expected:\n" + _infoTblUsers + "\n"
                  + " Found:\n" + _existingTblUsers);
        }
        // Store locations use a nullable INTEGER key storeId and store latitude and longitude as
        // REAL, both of which must match CREATE TABLE exactly.
        final HashMap<String, TableInfo.Column> _columnsTblStoreLocations = new HashMap<String, TableInfo.Column>(10);
        _columnsTblStoreLocations.put("storeId", new TableInfo.Column("storeId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("storeNum", new TableInfo.Column("storeNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("storeHours", new TableInfo.Column("storeHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("services", new TableInfo.Column("services", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblStoreLocations.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblStoreLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblStoreLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblStoreLocations = new TableInfo("tbl_storeLocations", _columnsTblStoreLocations, _foreignKeysTblStoreLocations, _indicesTblStoreLocations);
        final TableInfo _existingTblStoreLocations = TableInfo.read(db, "tbl_storeLocations");
        if (!_infoTblStoreLocations.equals(_existingTblStoreLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_storeLocations(com.telvobex.model.StoreLocation).\n"
                  + " Expected:\n" + _infoTblStoreLocations + "\n"
                  + " Found:\n" + _existingTblStoreLocations);
        }
        // recipeId is a NOT NULL TEXT key; the other nine columns are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsTblRecipes = new HashMap<String, TableInfo.Column>(10);
        _columnsTblRecipes.put("recipeId", new TableInfo.Column("recipeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("servingYield", new TableInfo.Column("servingYield", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("ingredients", new TableInfo.Column("ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("instructions", new TableInfo.Column("instructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("videoEmbedId", new TableInfo.Column("videoEmbedId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("videoLink", new TableInfo.Column("videoLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblRecipes.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblRecipes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblRecipes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblRecipes = new TableInfo("tbl_recipes", _columnsTblRecipes, _foreignKeysTblRecipes, _indicesTblRecipes);
        final TableInfo _existingTblRecipes = TableInfo.read(db, "tbl_recipes");
        if (!_infoTblRecipes.equals(_existingTblRecipes)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_recipes(com.telvobex.model.Recipe).\n"
                  + " Expected:\n" + _infoTblRecipes + "\n"
                  + " Found:\n" + _existingTblRecipes);
        }
        // The mismatch message for this table names the LoyaltyReward entity; rewardId is a
        // nullable INTEGER key and points is INTEGER here, unlike the REAL points column in
        // tbl_users.
        final HashMap<String, TableInfo.Column> _columnsTblVallerix = new HashMap<String, TableInfo.Column>(8);
        _columnsTblVallerix.put("rewardId", new TableInfo.Column("rewardId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVallerix.put("externalReferenceId", new TableInfo.Column("externalReferenceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVallerix.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVallerix.put("points", new TableInfo.Column("points", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVallerix.put("rewardTypeId", new TableInfo.Column("rewardTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVallerix.put("rewardTypeDescription", new TableInfo.Column("rewardTypeDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVallerix.put("effectiveFrom", new TableInfo.Column("effectiveFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblVallerix.put("effectiveThru", new TableInfo.Column("effectiveThru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblVallerix = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblVallerix = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblVallerix = new TableInfo("tbl_vallerix", _columnsTblVallerix, _foreignKeysTblVallerix, _indicesTblVallerix);
        final TableInfo _existingTblVallerix = TableInfo.read(db, "tbl_vallerix");
        if (!_infoTblVallerix.equals(_existingTblVallerix)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_vallerix(com.telvobex.model.LoyaltyReward).\n"
                  + " Expected:\n" + _infoTblVallerix + "\n"
                  + " Found:\n" + _existingTblVallerix);
        }
        // Four columns are expected, the map capacity matching that count.
        final HashMap<String, TableInfo.Column> _columnsTblMyrewards = new HashMap<String, TableInfo.Column>(4);
        _columnsTblMyrewards.put("awardDescription", new TableInfo.Column("awardDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMyrewards.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblMyrewards.put("numberOfAwardsRequired", new TableInfo.Column("numberOfAwardsRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // plu carries key position 1 while the other three columns carry 0, matching PRIMARY
        // KEY(plu) regardless of where plu sits in the column list.
        _columnsTblMyrewards.put("plu", new TableInfo.Column("plu", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblMyrewards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblMyrewards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblMyrewards = new TableInfo("tbl_myrewards", _columnsTblMyrewards, _foreignKeysTblMyrewards, _indicesTblMyrewards);
        final TableInfo _existingTblMyrewards = TableInfo.read(db, "tbl_myrewards");
        if (!_infoTblMyrewards.equals(_existingTblMyrewards)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_myrewards(com.telvobex.model.MyReward).\n"
                  + " Expected:\n" + _infoTblMyrewards + "\n"
                  + " Found:\n" + _existingTblMyrewards);
        }
        // Three of the six settings columns are expected NOT NULL, the most of any table in this
        // schema.
        final HashMap<String, TableInfo.Column> _columnsTblSettings = new HashMap<String, TableInfo.Column>(6);
        // id is both NOT NULL and the primary key.
        _columnsTblSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSettings.put("isSectionHeader", new TableInfo.Column("isSectionHeader", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSettings.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSettings.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSettings.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblSettings.put("extraResourceId", new TableInfo.Column("extraResourceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblSettings = new TableInfo("tbl_settings", _columnsTblSettings, _foreignKeysTblSettings, _indicesTblSettings);
        final TableInfo _existingTblSettings = TableInfo.read(db, "tbl_settings");
        if (!_infoTblSettings.equals(_existingTblSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_settings(com.telvobex.model.SettingsItem).\n"
                  + " Expected:\n" + _infoTblSettings + "\n"
                  + " Found:\n" + _existingTblSettings);
        }
        // In this table storeId is TEXT and NOT NULL, while tbl_storeLocations keys storeId as
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsTblWeeklyad = new HashMap<String, TableInfo.Column>(7);
        _columnsTblWeeklyad.put("storeId", new TableInfo.Column("storeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblWeeklyad.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblWeeklyad.put("island", new TableInfo.Column("island", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblWeeklyad.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblWeeklyad.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblWeeklyad.put("imageFileName", new TableInfo.Column("imageFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblWeeklyad.put("pdfFileName", new TableInfo.Column("pdfFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblWeeklyad = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblWeeklyad = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblWeeklyad = new TableInfo("tbl_weeklyad", _columnsTblWeeklyad, _foreignKeysTblWeeklyad, _indicesTblWeeklyad);
        final TableInfo _existingTblWeeklyad = TableInfo.read(db, "tbl_weeklyad");
        if (!_infoTblWeeklyad.equals(_existingTblWeeklyad)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_weeklyad(com.telvobex.model.WeeklyAd).\n"
                  + " Expected:\n" + _infoTblWeeklyad + "\n"
                  + " Found:\n" + _existingTblWeeklyad);
        }
        // Reached only when all eight tables matched; a null message accompanies the success flag.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4446bf7fd2dbfc9bec64b5b7e30baffc", "1a56f009b474d1dd46f415a9397e6b16");
    // The open helper is registered as the SQLite callback, so lifecycle events from the platform
    // helper flow into the delegate above; the name comes straight from the Room configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openHelper)
        .build();
    // The factory chosen on the Room builder creates the actual helper; the database is opened
    // later, on first access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that records which tables changed so observers and live queries can be
  // refreshed.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist in this schema, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here can be observed; a new entity table must be added to this list as
    // well as to create, drop and clear.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_messages","tbl_users","tbl_storeLocations","tbl_recipes","tbl_vallerix","tbl_myrewards","tbl_settings","tbl_weeklyad");
  }

  // Empties every table while keeping the schema, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless the builder allowed main-thread queries, because
    // the deletes and VACUUM block.
    super.assertNotMainThread();
    // The writable database is fetched before the transaction so the finally block can still run
    // the checkpoint and VACUUM on it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db directly, so the invalidation
      // tracker takes part and observers learn the tables changed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_messages`");
      _db.execSQL("DELETE FROM `tbl_users`");
      _db.execSQL("DELETE FROM `tbl_storeLocations`");
      _db.execSQL("DELETE FROM `tbl_recipes`");
      _db.execSQL("DELETE FROM `tbl_vallerix`");
      _db.execSQL("DELETE FROM `tbl_myrewards`");
      _db.execSQL("DELETE FROM `tbl_settings`");
      _db.execSQL("DELETE FROM `tbl_weeklyad`");
      // Without this mark, endTransaction rolls back; if any DELETE throws, it is skipped, nothing
      // is deleted, and the exception still propagates after the finally block.
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure so the transaction is never left open.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deleted pages are written back to the main file before
      // compaction; the returned cursor is closed at once because its result is not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction; if the caller already held an outer
      // transaction, endTransaction above only closes the inner one, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Reports, per DAO interface, the type converter classes it needs; every list is empty, so none
  // of the eight DAOs requires a converter.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    _typeConvertersMap.put(StoreLocationDao.class, Collections.emptyList());
    _typeConvertersMap.put(RecipeDao.class, Collections.emptyList());
    _typeConvertersMap.put(MyRewardDao.class, Collections.emptyList());
    _typeConvertersMap.put(LoyaltyRewardDao.class, Collections.emptyList());
    _typeConvertersMap.put(SettingDao.class, Collections.emptyList());
    _typeConvertersMap.put(WeeklyAdDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration spec objects are expected from the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are defined; any upgrade path must come from migrations supplied on the
  // builder.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  // Lazily creates the loyalty reward DAO with double-checked locking on this instance; all eight
  // getters below follow the same pattern.
  @Override
  public LoyaltyRewardDao getLoyaltyRewardDao() {
    // Fast path without locking once the field is set; volatile makes this read safe.
    if (loyaltyRewardDao != null) {
      return loyaltyRewardDao;
    } else {
      // Locking on the database instance serialises the first creation across threads.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the lock; without it two instances could be built.
        if(loyaltyRewardDao == null) {
          loyaltyRewardDao = new LoyaltyRewardDaoImpl(this);
        }
        return loyaltyRewardDao;
      }
    }
  }

  // Same lazy, locked creation for the message DAO, caching it in messageDao.
  @Override
  public MessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  // Same pattern for the my-reward DAO.
  @Override
  public MyRewardDao getMyRewardDao() {
    if (myRewardDao != null) {
      return myRewardDao;
    } else {
      synchronized(this) {
        if(myRewardDao == null) {
          myRewardDao = new MyRewardDaoImpl(this);
        }
        return myRewardDao;
      }
    }
  }

  // Same pattern for the recipe DAO.
  @Override
  public RecipeDao getRecipeDao() {
    if (recipeDao != null) {
      return recipeDao;
    } else {
      synchronized(this) {
        if(recipeDao == null) {
          recipeDao = new RecipeDaoImpl(this);
        }
        return recipeDao;
      }
    }
  }

  // Same pattern, with the result cached in settingsDao.
  @Override
  public SettingDao getSettingDao() {
    if (settingsDao != null) {
      return settingsDao;
    } else {
      synchronized(this) {
        if(settingsDao == null) {
          settingsDao = new SettingDaoImpl(this);
        }
        return settingsDao;
      }
    }
  }

  // Same pattern for the store location DAO.
  @Override
  public StoreLocationDao getStoreLocationDao() {
    if (storeLocationDao != null) {
      return storeLocationDao;
    } else {
      synchronized(this) {
        if(storeLocationDao == null) {
          storeLocationDao = new StoreLocationDaoImpl(this);
        }
        return storeLocationDao;
      }
    }
  }

  // Same pattern for the user DAO.
  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  // Same pattern for the weekly ad DAO, the last of the eight.
  @Override
  public WeeklyAdDao getWeeklyAdDao() {
    if (weeklyAdDao != null) {
      return weeklyAdDao;
    } else {
      synchronized(this) {
        if(weeklyAdDao == null) {
          weeklyAdDao = new WeeklyAdDaoImpl(this);
        }
        return weeklyAdDao;
      }
    }
  }
}
