/*
 * Maps rows of the SQLite table tbl_users to and from User objects for a Room database, with every
 * operation shaped as a Kotlin suspend call that takes a Continuation. The constructor builds
 * three statement adapters: insert-or-replace, delete by userId and update by userId. Their bind
 * methods flatten a User and its three embedded objects (HomeStore, the loyalty card and Rewards)
 * into positional parameters in one fixed column order. The read methods run SELECT queries
 * through CoroutinesRoom.execute, find each column index by name and rebuild Users, turning stored
 * integers back into Booleans and building an embedded object only when one of its columns is
 * non-null. Writes run inside their own transaction and reads run outside one, and all paths share
 * one converter for the currLatLng text column.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.HomeStore;
import app.model.FoodlandLoyaltyCard;
import app.model.Rewards;
import app.model.User;

import androidx.room.CoroutinesRoom;

import com.telvobex.model.LatLng;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every public method hands a Callable to CoroutinesRoom.execute and returns what execute returns.
 * Reads pass false for the transaction flag; writes pass true and also open their own transaction
 * inside the callable. The adapters and the converter are created once per instance and reused by
 * every call, so an instance is tied to the database given to its constructor.
 */
public final class UserDaoImpl implements UserDao {
  /**
   * The database that owns tbl_users. Adapters, raw queries and explicit transactions all go
   * through it, and the write methods call beginTransaction and endTransaction on it directly.
   */
  public final RoomDatabase __db;
  
  /**
   * Built once around the INSERT OR REPLACE text. insertUser calls its insert method, which binds
   * a User through the bind override below and executes the statement.
   */
  public final EntityInsertionAdapter<User> __insertAdapterOfUser;
  
  /**
   * Deletes by key. Its bind fills only the single userId placeholder, so every other field of the
   * User passed to deleteUser is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<User> __deleteAdapterOfUser;
  
  /**
   * Rewrites all 36 columns of the row whose userId matches. Its statement has 37 placeholders
   * because the key is bound a second time for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;
  
  /**
   * One converter serves both directions: latLngToString when binding currLatLng and
   * stringToLatLng when reading it. Rows written here are therefore decoded by the matching method
   * of the same converter.
   */
  public final StoreLocationConverters latLngConverter = new StoreLocationConverters();
  
  /**
   * Needs the RoomDatabase that holds tbl_users, because all three adapters capture it. Nothing is
   * executed here; the adapters only carry their SQL text and binding code until a write method
   * uses them.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL and the per-entity binding. Room's
    // EntityInsertionAdapter handles acquiring, executing and releasing the statement around them.
    this.__insertAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Positions in this column list are the bind indexes used below: 1 to 9 are plain User
        // fields, 10 and 11 are the HomeStore, 12 to 20 are the loyalty card and 21 to 36 are the
        // Rewards object, matching the 36 question marks. With OR REPLACE, a row that collides on
        // a unique key is removed and the new one inserted. Re-inserting an existing user
        // therefore overwrites every column, and the columns of any embedded object that is now
        // null become NULL.
        return "INSERT OR REPLACE INTO `tbl_users` (`userId`,`firstName`,`lastName`,`email`,`phone`,`password`,`isEmployee`,`isLoggedIn`,`currLatLng`,`homeStoreId`,`pushNotificationsEnabled`,`cardSetId`,`maikaiCardNumber`,`cardCheckDigit`,`points`,`clutchCardNumber`,`seqeunceNr`,`isEnrolled`,`brandDemographics`,`birthday`,`rewardsId`,`maikaiCardNo`,`checkDigit`,`currentPoints`,`bonusPoints`,`lastTransactionPointsEarned`,`lifeTimePointsEarned`,`lifeTimePointsRedeemed`,`yearToDatePointsEarned`,`yearToDatePointsRedeemed`,`awardQuantity`,`lastRedeemDate`,`lastRedeemType`,`lastRewardDate`,`lastStoreRedemption`,`useDigitalAwards`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
		public void bind(SupportSQLiteStatement stmt, final User value) {
			// userId fills position 1. A null id is stored as NULL, and such a row can't later be
			// matched by the delete or update statements, since userId = NULL is never true in
			// SQL.
			if (value.userId == null) {
				stmt.bindNull(1);
			} else {
				stmt.bindString(1, value.userId);
			}
			// Positions 2 to 6 hold firstName, lastName, email, phone and password as text, each
			// stored as NULL when unset.
			if (value.firstName == null) {
				stmt.bindNull(2);
			} else {
				stmt.bindString(2, value.firstName);
			}
			if (value.lastName == null) {
				stmt.bindNull(3);
			} else {
				stmt.bindString(3, value.lastName);
			}
			if (value.email == null) {
				stmt.bindNull(4);
			} else {
				stmt.bindString(4, value.email);
			}
			if (value.phone == null) {
				stmt.bindNull(5);
			} else {
				stmt.bindString(5, value.phone);
			}
			if (value.password == null) {
				stmt.bindNull(6);
			} else {
				stmt.bindString(6, value.password);
			}
			// Booleans become integers in three states: true binds 1, false binds 0 and null binds
			// NULL. For example, isEmployee = false stores 0 and reads back as false, while a null
			// isEmployee stores NULL and reads back as null, not false.
			final Integer _tmp;
			if (value.isEmployee == null) {
				_tmp = null;
			} else {
				_tmp = value.isEmployee ? 1 : 0;
			}
			if (_tmp == null) {
				stmt.bindNull(7);
			} else {
				stmt.bindLong(7, _tmp);
			}
			final Integer _tmp_1;
			// isLoggedIn uses the same three-state encoding at position 8.
			if (value.isLoggedIn == null) {
				_tmp_1 = null;
			} else {
				_tmp_1 = value.isLoggedIn ? 1 : 0;
			}
			if (_tmp_1 == null) {
				stmt.bindNull(8);
			} else {
				stmt.bindLong(8, _tmp_1);
			}
			// currLatLng is the only column written without a local null branch. The converter
			// turns the LatLng into the text stored at position 9, and the read paths hand that
			// text back to stringToLatLng.
			stmt.bindString(9, latLngConverter.latLngToString(value.currLatLng));
			// HomeStore is flattened into positions 10 and 11 rather than stored in its own table.
			// The object is read once into a local, so both fields come from the same reference.
			final HomeStore _tmpUserSettings = value.userSettings;
			if (_tmpUserSettings != null) {
				if (_tmpUserSettings.homeStoreId == null) {
					stmt.bindNull(10);
				} else {
					// The Integer id is unboxed and widened to long for bindLong; the readers take
					// it back with getInt.
					stmt.bindLong(10, _tmpUserSettings.homeStoreId);
				}
				final Integer _tmp_3;
				if (_tmpUserSettings.pushNotificationsEnabled == null) {
					_tmp_3 = null;
				} else {
					_tmp_3 = _tmpUserSettings.pushNotificationsEnabled ? 1 : 0;
				}
				if (_tmp_3 == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindLong(11, _tmp_3);
				}
			} else {
				// A missing HomeStore writes NULL to both of its columns. Readers rebuild a
				// HomeStore only when one of those columns is non-null. So a null HomeStore comes
				// back as null, and a HomeStore whose two fields are both null also comes back as
				// null rather than as an empty object.
				stmt.bindNull(10);
				stmt.bindNull(11);
			}
			// The loyalty card fills positions 12 to 20. The order matches its nine columns in
			// createQuery and the nine constructor arguments the readers pass.
			final FoodlandLoyaltyCard _tmpLoyaltyCard = value.foodlandLoyaltyCard;
			if (_tmpLoyaltyCard != null) {
				if (_tmpLoyaltyCard.cardSetId == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, _tmpLoyaltyCard.cardSetId);
				}
				if (_tmpLoyaltyCard.maikaiCardNumber == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, _tmpLoyaltyCard.maikaiCardNumber);
				}
				if (_tmpLoyaltyCard.cardCheckDigit == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, _tmpLoyaltyCard.cardCheckDigit);
				}
				if (_tmpLoyaltyCard.points == null) {
					stmt.bindNull(15);
				} else {
					// points is a Double bound as a floating value. Readers use getDouble, so a
					// whole number such as 120 comes back as 120.0.
					stmt.bindDouble(15, _tmpLoyaltyCard.points);
				}
				if (_tmpLoyaltyCard.clutchCardNumber == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindString(16, _tmpLoyaltyCard.clutchCardNumber);
				}
				// The sequenceNumber field is stored in the column spelled seqeunceNr at position
				// 17. The readers look the column up by that same spelling, so renaming either
				// side alone makes getColumnIndexOrThrow fail.
				if (_tmpLoyaltyCard.sequenceNumber == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindLong(17, _tmpLoyaltyCard.sequenceNumber);
				}
				final Integer _tmp_5;
				if (_tmpLoyaltyCard.isEnrolled == null) {
					_tmp_5 = null;
				} else {
					_tmp_5 = _tmpLoyaltyCard.isEnrolled ? 1 : 0;
				}
				if (_tmp_5 == null) {
					stmt.bindNull(18);
				} else {
					stmt.bindLong(18, _tmp_5);
				}
				if (_tmpLoyaltyCard.brandDemographics == null) {
					stmt.bindNull(19);
				} else {
					stmt.bindString(19, _tmpLoyaltyCard.brandDemographics);
				}
				if (_tmpLoyaltyCard.birthday == null) {
					stmt.bindNull(20);
				} else {
					stmt.bindString(20, _tmpLoyaltyCard.birthday);
				}
			} else {
				// Nine NULLs, one for each loyalty-card column from 12 to 20. The count must track
				// the card's columns, since every position in that range needs a value for this
				// row.
				stmt.bindNull(12);
				stmt.bindNull(13);
				stmt.bindNull(14);
				stmt.bindNull(15);
				stmt.bindNull(16);
				stmt.bindNull(17);
				stmt.bindNull(18);
				stmt.bindNull(19);
				stmt.bindNull(20);
			}
			// Rewards fills the last block, positions 21 to 36. currentPoints through
			// yearToDatePointsRedeemed (24 to 30) are Doubles bound with bindDouble; the other
			// nine fields are text.
			final Rewards _tmpRewards = value.rewards;
			if (_tmpRewards != null) {
				if (_tmpRewards.rewardsId == null) {
					stmt.bindNull(21);
				} else {
					stmt.bindString(21, _tmpRewards.rewardsId);
				}
				if (_tmpRewards.maikaiCardNo == null) {
					stmt.bindNull(22);
				} else {
					stmt.bindString(22, _tmpRewards.maikaiCardNo);
				}
				if (_tmpRewards.checkDigit == null) {
					stmt.bindNull(23);
				} else {
					stmt.bindString(23, _tmpRewards.checkDigit);
				}
				if (_tmpRewards.currentPoints == null) {
					stmt.bindNull(24);
				} else {
					stmt.bindDouble(24, _tmpRewards.currentPoints);
				}
				if (_tmpRewards.bonusPoints == null) {
					stmt.bindNull(25);
				} else {
					stmt.bindDouble(25, _tmpRewards.bonusPoints);
				}
				if (_tmpRewards.lastTransactionPointsEarned == null) {
					stmt.bindNull(26);
				} else {
					stmt.bindDouble(26, _tmpRewards.lastTransactionPointsEarned);
				}
				if (_tmpRewards.lifeTimePointsEarned == null) {
					stmt.bindNull(27);
				} else {
					stmt.bindDouble(27, _tmpRewards.lifeTimePointsEarned);
				}
				if (_tmpRewards.lifeTimePointsRedeemed == null) {
					stmt.bindNull(28);
				} else {
					stmt.bindDouble(28, _tmpRewards.lifeTimePointsRedeemed);
				}
				if (_tmpRewards.yearToDatePointsEarned == null) {
					stmt.bindNull(29);
				} else {
					stmt.bindDouble(29, _tmpRewards.yearToDatePointsEarned);
				}
				if (_tmpRewards.yearToDatePointsRedeemed == null) {
					stmt.bindNull(30);
				} else {
					stmt.bindDouble(30, _tmpRewards.yearToDatePointsRedeemed);
				}
				// awardQuantity is a String and is bound as text at position 31. Readers fetch it
				// with getString, so it always comes back as text, never as a number.
				if (_tmpRewards.awardQuantity == null) {
					stmt.bindNull(31);
				} else {
					stmt.bindString(31, _tmpRewards.awardQuantity);
				}
				if (_tmpRewards.lastRedeemDate == null) {
					stmt.bindNull(32);
				} else {
					stmt.bindString(32, _tmpRewards.lastRedeemDate);
				}
				if (_tmpRewards.lastRedeemType == null) {
					stmt.bindNull(33);
				} else {
					stmt.bindString(33, _tmpRewards.lastRedeemType);
				}
				if (_tmpRewards.lastRewardDate == null) {
					stmt.bindNull(34);
				} else {
					stmt.bindString(34, _tmpRewards.lastRewardDate);
				}
				if (_tmpRewards.lastStoreRedemption == null) {
					stmt.bindNull(35);
				} else {
					stmt.bindString(35, _tmpRewards.lastStoreRedemption);
				}
				if (_tmpRewards.useDigitalAwards == null) {
					stmt.bindNull(36);
				} else {
					stmt.bindString(36, _tmpRewards.useDigitalAwards);
				}
			} else {
				// Sixteen NULLs cover positions 21 to 36 when the user has no Rewards. Readers
				// then see all sixteen columns as null and leave rewards null.
				stmt.bindNull(21);
				stmt.bindNull(22);
				stmt.bindNull(23);
				stmt.bindNull(24);
				stmt.bindNull(25);
				stmt.bindNull(26);
				stmt.bindNull(27);
				stmt.bindNull(28);
				stmt.bindNull(29);
				stmt.bindNull(30);
				stmt.bindNull(31);
				stmt.bindNull(32);
				stmt.bindNull(33);
				stmt.bindNull(34);
				stmt.bindNull(35);
				stmt.bindNull(36);
			}
		}
    };
    // Delete adapter. Calling handle on it binds the key, runs the DELETE and reports how many
    // rows were removed.
    this.__deleteAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Only the key decides which row goes. A User whose other fields differ from the stored
        // row still deletes that row.
        return "DELETE FROM `tbl_users` WHERE `userId` = ?";
      }
      
		@Override
       public void bind(SupportSQLiteStatement stmt, final User value) {
		// A null userId binds NULL. Because userId = NULL matches nothing, deleting such a user
		// removes zero rows and raises no error.
		String userId = value.userId;
		 if(userId == null){
			 stmt.bindNull(1);
		 }else{
			 stmt.bindString(1, userId);
		 }
		 
       }
    };
    // Update adapter. Its bind repeats the insert binding for positions 1 to 36 and adds the key
    // at position 37.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an exception, which
        // reaches updateUser and rolls back its transaction. userId appears in both SET and WHERE,
        // and both take value.userId. This adapter therefore rewrites a row's other columns but
        // never changes a stored id, and a User with no matching row updates nothing.
        return "UPDATE OR ABORT `tbl_users` SET `userId` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`phone` = ?,`password` = ?,`isEmployee` = ?,`isLoggedIn` = ?,`currLatLng` = ?,`homeStoreId` = ?,`pushNotificationsEnabled` = ?,`cardSetId` = ?,`maikaiCardNumber` = ?,`cardCheckDigit` = ?,`points` = ?,`clutchCardNumber` = ?,`seqeunceNr` = ?,`isEnrolled` = ?,`brandDemographics` = ?,`birthday` = ?,`rewardsId` = ?,`maikaiCardNo` = ?,`checkDigit` = ?,`currentPoints` = ?,`bonusPoints` = ?,`lastTransactionPointsEarned` = ?,`lifeTimePointsEarned` = ?,`lifeTimePointsRedeemed` = ?,`yearToDatePointsEarned` = ?,`yearToDatePointsRedeemed` = ?,`awardQuantity` = ?,`lastRedeemDate` = ?,`lastRedeemType` = ?,`lastRewardDate` = ?,`lastStoreRedemption` = ?,`useDigitalAwards` = ? WHERE `userId` = ?";
      }
      
		@Override
       public void bind(SupportSQLiteStatement stmt, final User value) {
		// Position 1 is the SET value for userId. It equals the WHERE value bound at 37, so the id
		// column is rewritten with the value it already holds.
		String userId = value.userId;
		 if(userId == null){
			 stmt.bindNull(1);
		 }else{
			 stmt.bindString(1, userId);
		 }
		 
		 // Positions 2 to 6 carry the text fields in the same order as the insert. Because every
		 // column is rewritten, a null field clears the stored value rather than leaving it
		 // unchanged.
		 if(value.firstName == null){
			stmt.bindNull(2);
		 }else{
			stmt.bindString(2, value.firstName);
		 }
		 
		 if(value.lastName == null){
			stmt.bindNull(3);
		 }else{
			stmt.bindString(3, value.lastName);
		 }
		 
		 if(value.email == null){
			stmt.bindNull(4);
		 }else{
			stmt.bindString(4, value.email);
		 }
		 
		if(value.phone == null){
			stmt.bindNull(5);
		 		}else{
			stmt.bindString(5, value.phone);
		 }
		 
		if(value.password == null){
			stmt.bindNull(6);
		 }else{
			stmt.bindString(6, value.password);
		 }
		 
		 final Integer _tmp;
		 // Same three-state Boolean encoding as the insert, written as a nested conditional: null
		 // stays NULL, true is 1 and false is 0.
		 _tmp = value.isEmployee == null ? null : (value.isEmployee ? 1 : 0);
		 if (_tmp == null) {
			stmt.bindNull(7);
		 } else {
			stmt.bindLong(7, _tmp);
		 }
		 
		 final Integer _tmp_1;
		 _tmp_1 = value.isLoggedIn == null ? null : (value.isLoggedIn ? 1 : 0);
		 if (_tmp_1 == null) {
			stmt.bindNull(8);
		 } else {
			stmt.bindLong(8, _tmp_1);
		 }
		 
		// Uses the shared converter, so an updated location is stored in the same text form the
		// insert writes.
		stmt.bindString(9, latLngConverter.latLngToString(value.currLatLng));
		// An update with a null HomeStore sets both settings columns to NULL, erasing whatever
		// settings the row held.
		HomeStore _tmpUserSettings = value.userSettings;
		 if(_tmpUserSettings != null){
		if(_tmpUserSettings.homeStoreId == null){
			stmt.bindNull(10);
		}else{
			stmt.bindLong(10, _tmpUserSettings.homeStoreId);
		}
		 
		 final Integer _tmp_3;
		 _tmp_3 = _tmpUserSettings.pushNotificationsEnabled == null ? null : (_tmpUserSettings.pushNotificationsEnabled ? 1 : 0);
		 if (_tmp_3 == null) {
			stmt.bindNull(11);
		 } else {
		stmt.bindLong(11, _tmp_3);
		 }
		 
		 }else{
			stmt.bindNull(10);
		  stmt.bindNull(11);
		 }
		 
		 // Positions 12 to 20 mirror the insert's loyalty-card block exactly. The two bind methods
		 // must be kept in step whenever a column is added or moved.
		 FoodlandLoyaltyCard _tmpLoyaltyCard = value.foodlandLoyaltyCard;
		 if (_tmpLoyaltyCard!=null){
		  if(_tmpLoyaltyCard.cardSetId == null){
		 	stmt.bindNull(12);
		 }else{
		 	stmt.bindString(12, _tmpLoyaltyCard.cardSetId);
		 }

		 if(_tmpLoyaltyCard.maikaiCardNumber == null){
			stmt.bindNull(13);
		 }else{
			stmt.bindString(13, _tmpLoyaltyCard.maikaiCardNumber);
		 }
		 
		if(_tmpLoyaltyCard.cardCheckDigit == null){
			stmt.bindNull(14);
		 }else{
			stmt.bindString(14, _tmpLoyaltyCard.cardCheckDigit);
		 }
		 
		 if(_tmpLoyaltyCard.points == null){
			stmt.bindNull(15);
		 }else{
			stmt.bindDouble(15, _tmpLoyaltyCard.points);
		 }

		 if(_tmpLoyaltyCard.clutchCardNumber == null){
			stmt.bindNull(16);
		}else{
			stmt.bindString(16, _tmpLoyaltyCard.clutchCardNumber);
		}

		 // sequenceNumber again goes to position 17, the seqeunceNr column.
		 if(_tmpLoyaltyCard.sequenceNumber == null) {
			stmt.bindNull(17);
		}else{
			stmt.bindLong(17, _tmpLoyaltyCard.sequenceNumber);
		}

		 final Integer _tmp_5;
		 // Even without inner parentheses this yields null when isEnrolled is null and otherwise 1
		 // or 0, because the conditional operator groups to the right.
		 _tmp_5 = _tmpLoyaltyCard.isEnrolled == null ? null : _tmpLoyaltyCard.isEnrolled ? 1 : 0;
		 if (_tmp_5 == null) {
			stmt.bindNull(18);
		 } else {
			stmt.bindLong(18, _tmp_5);
		 }

		if(_tmpLoyaltyCard.brandDemographics == null){
			stmt.bindNull(19);
		}else{
			stmt.bindString(19, _tmpLoyaltyCard.brandDemographics);
		}

		if(_tmpLoyaltyCard.birthday == null){
		 stmt.bindNull(20);
		}else{
		 stmt.bindString(20, _tmpLoyaltyCard.birthday);
		}
 
		 }else{
		    // Nine NULLs clear the card columns 12 to 20 when the user has no loyalty card.
		    stmt.bindNull(12); stmt.bindNull(13); stmt.bindNull(14); stmt.bindNull(15);
		    stmt.bindNull(16); stmt.bindNull(17); stmt.bindNull(18); stmt.bindNull(19);
		    stmt.bindNull(20);
		 }		

		// Rewards block, positions 21 to 36, in the same order as the insert.
		Rewards _tmpRewards =  value.rewards;
		 if (_tmpRewards !=null){

		 if(_tmpRewards.rewardsId == null){
			stmt.bindNull(21);
		 }else{
			stmt.bindString(21, _tmpRewards.rewardsId);
		 }
		 
		if(_tmpRewards.maikaiCardNo == null){
			stmt.bindNull(22);
		}else{
			stmt.bindString(22, _tmpRewards.maikaiCardNo);
		 }
		 
		if(_tmpRewards.checkDigit == null){
			stmt.bindNull(23);
		}else{
			stmt.bindString(23, _tmpRewards.checkDigit);
		 }
		 
		 if(_tmpRewards.currentPoints == null){
			stmt.bindNull(24);
		 }else{
			stmt.bindDouble(24, _tmpRewards.currentPoints);
		 }

		if(_tmpRewards.bonusPoints == null){
			stmt.bindNull(25);
		 }else{
			stmt.bindDouble(25, _tmpRewards.bonusPoints);
		 }
		 
		if(_tmpRewards.lastTransactionPointsEarned == null){
			stmt.bindNull(26);
		 }else{
			stmt.bindDouble(26, _tmpRewards.lastTransactionPointsEarned);
		 }
		 
		if(_tmpRewards.lifeTimePointsEarned == null){
			stmt.bindNull(27);
		 }else{
			stmt.bindDouble(27, _tmpRewards.lifeTimePointsEarned);
		 }
		 
		 if(_tmpRewards.lifeTimePointsRedeemed == null){
			stmt.bindNull(28);
		 }else{
			stmt.bindDouble(28, _tmpRewards.lifeTimePointsRedeemed);
		 }
		 
		if(_tmpRewards.yearToDatePointsEarned == null){
			stmt.bindNull(29);
		 }else{
			stmt.bindDouble(29, _tmpRewards.yearToDatePointsEarned);
		 }
		 
		if(_tmpRewards.yearToDatePointsRedeemed == null){
			stmt.bindNull(30);
		 }else{
			stmt.bindDouble(30, _tmpRewards.yearToDatePointsRedeemed);
		 }

		 if(_tmpRewards.awardQuantity == null){
			stmt.bindNull(31);
		}else{
			stmt.bindString(31, _tmpRewards.awardQuantity);
		 }
		 
		 if(_tmpRewards.lastRedeemDate == null){
			stmt.bindNull(32);
		}else{
			stmt.bindString(32, _tmpRewards.lastRedeemDate);
		 }
		 
		if(_tmpRewards.lastRedeemType == null){
			stmt.bindNull(33);
		}else{
			stmt.bindString(33, _tmpRewards.lastRedeemType);
		 }
		 
		if(_tmpRewards.lastRewardDate == null){
			stmt.bindNull(34);
		}else{
			stmt.bindString(34, _tmpRewards.lastRewardDate);
		 }
		 
		if(_tmpRewards.lastStoreRedemption == null){
			stmt.bindNull(35);
		}else{
			stmt.bindString(35, _tmpRewards.lastStoreRedemption);
		 }
		 

		if(_tmpRewards.useDigitalAwards == null){
			stmt.bindNull(36);
		}else{
			stmt.bindString(36, _tmpRewards.useDigitalAwards);
		 }
		 
		 }else {
		     // Sixteen NULLs fill positions 21 to 36 when the user has no Rewards. Together with
		     // the blocks above, every one of the first 36 placeholders gets a value before the
		     // key is bound.
		     stmt.bindNull(21); stmt.bindNull(22); stmt.bindNull(23); stmt.bindNull(24);
		    stmt.bindNull(25); stmt.bindNull(26); stmt.bindNull(27); stmt.bindNull(28);
		    stmt.bindNull(29); stmt.bindNull(30); stmt.bindNull(31); stmt.bindNull(32);
		    stmt.bindNull(33); stmt.bindNull(34); stmt.bindNull(35);
		    stmt.bindNull(36);

		 }
		// WHERE `userId` = ?
		String userId2 = value.userId;
		// A null key binds NULL here, so the UPDATE matches no row and changes nothing.
		if(userId2 == null){
			 stmt.bindNull(37);
		 }else{
			 stmt.bindString(37, userId2);
		 }
		 


       }
    };
  }
  
  /**
   * Loads every row of tbl_users as User objects. The Continuation parameter and the Object return
   * are the Java form of a Kotlin suspend call, and the list reaches the caller through the
   * continuation.
   */
  @Override
    public Object getAllUsers(final Continuation<? super List<User>> continuation) {
        // The query takes no arguments, hence 0. The acquired RoomSQLiteQuery comes from a shared
        // pool and is handed back by release in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_users", 0);
        final CancellationSignal cancellationSignal =   new CancellationSignal();
         // false keeps this read outside a transaction. execute runs the callable on Room's query
         // executor and resumes the caller with the returned list, or with the exception if the
         // callable throws.
         return CoroutinesRoom.execute(__db, false,cancellationSignal, new Callable<List<User>>() {
      @Override
      public List<User> call() {
        // Runs the SELECT directly. The cursor is closed in finally, so a failure while mapping
        // rows doesn't leave it open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once by name before the row loop, so the column order of SELECT
          // * doesn't matter. getColumnIndexOrThrow throws IllegalArgumentException when a column
          // is absent, which fails the whole call instead of returning users with silently null
          // fields.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIsEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmployee");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfCurrLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "currLatLng");
          final int _cursorIndexOfHomeStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeStoreId");
          final int _cursorIndexOfPushNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotificationsEnabled");
          final int _cursorIndexOfCardSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSetId");
          final int _cursorIndexOfMaikaiCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNumber");
          final int _cursorIndexOfCardCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCheckDigit");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfClutchCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "clutchCardNumber");
          final int _cursorIndexOfSeqeunceNr = CursorUtil.getColumnIndexOrThrow(_cursor, "seqeunceNr");
          final int _cursorIndexOfIsEnrolled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnrolled");
          final int _cursorIndexOfBrandDemographics = CursorUtil.getColumnIndexOrThrow(_cursor, "brandDemographics");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfRewardsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardsId");
          final int _cursorIndexOfMaikaiCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNo");
          final int _cursorIndexOfCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDigit");
          final int _cursorIndexOfCurrentPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
          final int _cursorIndexOfBonusPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPoints");
          final int _cursorIndexOfLastTransactionPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTransactionPointsEarned");
          final int _cursorIndexOfLifeTimePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsEarned");
          final int _cursorIndexOfLifeTimePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsRedeemed");
          final int _cursorIndexOfYearToDatePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsEarned");
          final int _cursorIndexOfYearToDatePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsRedeemed");
          final int _cursorIndexOfAwardQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "awardQuantity");
          final int _cursorIndexOfLastRedeemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemDate");
          final int _cursorIndexOfLastRedeemType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemType");
          final int _cursorIndexOfLastRewardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRewardDate");
          final int _cursorIndexOfLastStoreRedemption = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStoreRedemption");
          final int _cursorIndexOfUseDigitalAwards = CursorUtil.getColumnIndexOrThrow(_cursor, "useDigitalAwards");
          // Sized from the cursor's row count. An empty table yields an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // moveToNext starts before the first row, so each row is mapped exactly once and the
          // loop ends when the rows run out.
          while(_cursor.moveToNext()) {
            final User _item;
            final String _tmpUserId;
            // Each column is tested with isNull first so that NULL maps to a Java null. This
            // matters most for the numeric columns below, where getInt or getDouble alone can't
            // tell NULL from 0.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final Boolean _tmpIsEmployee;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsEmployee)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsEmployee);
            }
            // Any non-zero integer reads as true: a stored 1 or 2 gives true, 0 gives false and
            // NULL gives null.
            _tmpIsEmployee = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsLoggedIn;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            }
            _tmpIsLoggedIn = _tmp_1 == null ? null : _tmp_1 != 0;
            // currLatLng is read as text, possibly null, and decoding it is left entirely to
            // stringToLatLng.
            final String _tmpCurrLatLng;
            if (_cursor.isNull(_cursorIndexOfCurrLatLng)) {
              _tmpCurrLatLng = null;
            } else {
              _tmpCurrLatLng = _cursor.getString(_cursorIndexOfCurrLatLng);
            }
            final LatLng _tmpLatLng = latLngConverter.stringToLatLng(_tmpCurrLatLng);
            // an embedded object stays null when all of its columns are null
            final HomeStore _tmpUserSettings;
            // HomeStore is built when at least one of its two columns holds a value. For example,
            // homeStoreId 7 with pushNotificationsEnabled NULL gives new HomeStore(7, null), while
            // two NULLs give a null userSettings.
            if (! (_cursor.isNull(_cursorIndexOfHomeStoreId) && _cursor.isNull(_cursorIndexOfPushNotificationsEnabled))) {
              final Integer _tmpHomeStoreId;
              if (_cursor.isNull(_cursorIndexOfHomeStoreId)) {
                _tmpHomeStoreId = null;
              } else {
                // getInt returns the stored id. The isNull test above is what keeps an unset id
                // from arriving as 0.
                _tmpHomeStoreId = _cursor.getInt(_cursorIndexOfHomeStoreId);
              }
              final Boolean _tmpPushNotificationsEnabled;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfPushNotificationsEnabled)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfPushNotificationsEnabled);
              }
              _tmpPushNotificationsEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
              // Arguments are passed in column order: the id first, then the push flag.
              _tmpUserSettings = new HomeStore(_tmpHomeStoreId,_tmpPushNotificationsEnabled);
            }  else  {
              _tmpUserSettings = null;
            }
            final FoodlandLoyaltyCard _tmpLoyaltyCard;
            // The card is built if any of its nine columns is non-null. Only a row whose card
            // columns are all NULL, as the adapters write for a null card, gives a null loyalty
            // card.
            if (! (_cursor.isNull(_cursorIndexOfCardSetId) && _cursor.isNull(_cursorIndexOfMaikaiCardNumber) && _cursor.isNull(_cursorIndexOfCardCheckDigit) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfClutchCardNumber) && _cursor.isNull(_cursorIndexOfSeqeunceNr) && _cursor.isNull(_cursorIndexOfIsEnrolled) && _cursor.isNull(_cursorIndexOfBrandDemographics) && _cursor.isNull(_cursorIndexOfBirthday))) {
              final String _tmpCardSetId;
              if (_cursor.isNull(_cursorIndexOfCardSetId)) {
                _tmpCardSetId = null;
              } else {
                _tmpCardSetId = _cursor.getString(_cursorIndexOfCardSetId);
              }
              final String _tmpMaikaiCardNumber;
              if (_cursor.isNull(_cursorIndexOfMaikaiCardNumber)) {
                _tmpMaikaiCardNumber = null;
              } else {
                _tmpMaikaiCardNumber = _cursor.getString(_cursorIndexOfMaikaiCardNumber);
              }
              final String _tmpCardCheckDigit;
              if (_cursor.isNull(_cursorIndexOfCardCheckDigit)) {
                _tmpCardCheckDigit = null;
              } else {
                _tmpCardCheckDigit = _cursor.getString(_cursorIndexOfCardCheckDigit);
              }
              final Double _tmpPoints;
              if (_cursor.isNull(_cursorIndexOfPoints)) {
                _tmpPoints = null;
              } else {
                _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
              }
              final String _tmpClutchCardNumber;
              if (_cursor.isNull(_cursorIndexOfClutchCardNumber)) {
                _tmpClutchCardNumber = null;
              } else {
                _tmpClutchCardNumber = _cursor.getString(_cursorIndexOfClutchCardNumber);
              }
              final Integer _tmpSequenceNumber;
              if (_cursor.isNull(_cursorIndexOfSeqeunceNr)) {
                _tmpSequenceNumber = null;
              } else {
                // The column spelled seqeunceNr feeds the sequenceNumber constructor argument.
                _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSeqeunceNr);
              }
              final Boolean _tmpIsEnrolled;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfIsEnrolled)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnrolled);
              }
              // isEnrolled follows the same rule as the other flags: non-zero is true and NULL is
              // null.
              _tmpIsEnrolled = _tmp_4 == null ? null : _tmp_4 != 0;
              final String _tmpBrandDemographics;
              if (_cursor.isNull(_cursorIndexOfBrandDemographics)) {
                _tmpBrandDemographics = null;
              } else {
                _tmpBrandDemographics = _cursor.getString(_cursorIndexOfBrandDemographics);
              }
              final String _tmpBirthday;
              if (_cursor.isNull(_cursorIndexOfBirthday)) {
                _tmpBirthday = null;
              } else {
                _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
              }
              // Constructor arguments follow the card's column order from cardSetId to birthday.
              // Swapping two String arguments would still compile but put values in the wrong
              // fields.
              _tmpLoyaltyCard = new FoodlandLoyaltyCard(_tmpCardSetId,_tmpMaikaiCardNumber,_tmpCardCheckDigit,_tmpPoints,_tmpClutchCardNumber,_tmpSequenceNumber,_tmpIsEnrolled,_tmpBrandDemographics,_tmpBirthday);
            }  else  {
              _tmpLoyaltyCard = null;
            }
            final Rewards _tmpRewards;
            // Rewards is built if any of its sixteen columns is non-null. A row where only
            // bonusPoints is set still yields a Rewards object with fifteen null fields.
            if (! (_cursor.isNull(_cursorIndexOfRewardsId) && _cursor.isNull(_cursorIndexOfMaikaiCardNo) && _cursor.isNull(_cursorIndexOfCheckDigit) && _cursor.isNull(_cursorIndexOfCurrentPoints) && _cursor.isNull(_cursorIndexOfBonusPoints) && _cursor.isNull(_cursorIndexOfLastTransactionPointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed) && _cursor.isNull(_cursorIndexOfYearToDatePointsEarned) && _cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed) && _cursor.isNull(_cursorIndexOfAwardQuantity) && _cursor.isNull(_cursorIndexOfLastRedeemDate) && _cursor.isNull(_cursorIndexOfLastRedeemType) && _cursor.isNull(_cursorIndexOfLastRewardDate) && _cursor.isNull(_cursorIndexOfLastStoreRedemption) && _cursor.isNull(_cursorIndexOfUseDigitalAwards))) {
              final String _tmpRewardsId;
              if (_cursor.isNull(_cursorIndexOfRewardsId)) {
                _tmpRewardsId = null;
              } else {
                _tmpRewardsId = _cursor.getString(_cursorIndexOfRewardsId);
              }
              final String _tmpMaikaiCardNo;
              if (_cursor.isNull(_cursorIndexOfMaikaiCardNo)) {
                _tmpMaikaiCardNo = null;
              } else {
                _tmpMaikaiCardNo = _cursor.getString(_cursorIndexOfMaikaiCardNo);
              }
              final String _tmpCheckDigit;
              if (_cursor.isNull(_cursorIndexOfCheckDigit)) {
                _tmpCheckDigit = null;
              } else {
                _tmpCheckDigit = _cursor.getString(_cursorIndexOfCheckDigit);
              }
              final Double _tmpCurrentPoints;
              if (_cursor.isNull(_cursorIndexOfCurrentPoints)) {
                _tmpCurrentPoints = null;
              } else {
                // Point totals are read as Doubles, so a stored 250 comes back as 250.0.
                _tmpCurrentPoints = _cursor.getDouble(_cursorIndexOfCurrentPoints);
              }
              final Double _tmpBonusPoints;
              if (_cursor.isNull(_cursorIndexOfBonusPoints)) {
                _tmpBonusPoints = null;
              } else {
                _tmpBonusPoints = _cursor.getDouble(_cursorIndexOfBonusPoints);
              }
              final Double _tmpLastTransactionPointsEarned;
              if (_cursor.isNull(_cursorIndexOfLastTransactionPointsEarned)) {
                _tmpLastTransactionPointsEarned = null;
              } else {
                _tmpLastTransactionPointsEarned = _cursor.getDouble(_cursorIndexOfLastTransactionPointsEarned);
              }
              final Double _tmpLifeTimePointsEarned;
              if (_cursor.isNull(_cursorIndexOfLifeTimePointsEarned)) {
                _tmpLifeTimePointsEarned = null;
              } else {
                _tmpLifeTimePointsEarned = _cursor.getDouble(_cursorIndexOfLifeTimePointsEarned);
              }
              final Double _tmpLifeTimePointsRedeemed;
              if (_cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed)) {
                _tmpLifeTimePointsRedeemed = null;
              } else {
                _tmpLifeTimePointsRedeemed = _cursor.getDouble(_cursorIndexOfLifeTimePointsRedeemed);
              }
              final Double _tmpYearToDatePointsEarned;
              if (_cursor.isNull(_cursorIndexOfYearToDatePointsEarned)) {
                _tmpYearToDatePointsEarned = null;
              } else {
                _tmpYearToDatePointsEarned = _cursor.getDouble(_cursorIndexOfYearToDatePointsEarned);
              }
              final Double _tmpYearToDatePointsRedeemed;
              if (_cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed)) {
                _tmpYearToDatePointsRedeemed = null;
              } else {
                _tmpYearToDatePointsRedeemed = _cursor.getDouble(_cursorIndexOfYearToDatePointsRedeemed);
              }
              final String _tmpAwardQuantity;
              if (_cursor.isNull(_cursorIndexOfAwardQuantity)) {
                _tmpAwardQuantity = null;
              } else {
                _tmpAwardQuantity = _cursor.getString(_cursorIndexOfAwardQuantity);
              }
              final String _tmpLastRedeemDate;
              if (_cursor.isNull(_cursorIndexOfLastRedeemDate)) {
                _tmpLastRedeemDate = null;
              } else {
                _tmpLastRedeemDate = _cursor.getString(_cursorIndexOfLastRedeemDate);
              }
              final String _tmpLastRedeemType;
              if (_cursor.isNull(_cursorIndexOfLastRedeemType)) {
                _tmpLastRedeemType = null;
              } else {
                _tmpLastRedeemType = _cursor.getString(_cursorIndexOfLastRedeemType);
              }
              final String _tmpLastRewardDate;
              if (_cursor.isNull(_cursorIndexOfLastRewardDate)) {
                _tmpLastRewardDate = null;
              } else {
                _tmpLastRewardDate = _cursor.getString(_cursorIndexOfLastRewardDate);
              }
              final String _tmpLastStoreRedemption;
              if (_cursor.isNull(_cursorIndexOfLastStoreRedemption)) {
                _tmpLastStoreRedemption = null;
              } else {
                _tmpLastStoreRedemption = _cursor.getString(_cursorIndexOfLastStoreRedemption);
              }
              final String _tmpUseDigitalAwards;
              if (_cursor.isNull(_cursorIndexOfUseDigitalAwards)) {
                _tmpUseDigitalAwards = null;
              } else {
                _tmpUseDigitalAwards = _cursor.getString(_cursorIndexOfUseDigitalAwards);
              }
              // Sixteen arguments in column order. Several neighbouring Doubles share a type, so
              // this order is the only thing tying each value to its field.
              _tmpRewards = new Rewards(_tmpRewardsId,_tmpMaikaiCardNo,_tmpCheckDigit,_tmpCurrentPoints,_tmpBonusPoints,_tmpLastTransactionPointsEarned,_tmpLifeTimePointsEarned,_tmpLifeTimePointsRedeemed,_tmpYearToDatePointsEarned,_tmpYearToDatePointsRedeemed,_tmpAwardQuantity,_tmpLastRedeemDate,_tmpLastRedeemType,_tmpLastRewardDate,_tmpLastStoreRedemption,_tmpUseDigitalAwards);
            }  else  {
              _tmpRewards = null;
            }
            // The User constructor takes userSettings, the loyalty card and rewards before the
            // LatLng, which comes last. This differs from the column order, where currLatLng is
            // ninth.
            _item = new User(_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhone,_tmpPassword,_tmpIsEmployee,_tmpIsLoggedIn,_tmpUserSettings,_tmpLoyaltyCard,_tmpRewards,_tmpLatLng);
            _result.add(_item);
          }
          // Returned from inside try, so the finally block still closes the cursor and releases
          // the query before execute resumes the caller.
          return _result;
        } finally {
          // Close and release run even when mapping throws. After release the pooled query may be
          // reused by another call, so nothing here touches it afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  
  
  
   /**
    * Finds one user by exact email match and returns it, or null when no row matches.
    */
   @Override
    public  Object getUserByEmail(final String email,final Continuation<? super User> continuation) {
        // One placeholder for the email. The argument is bound here on the calling thread, before
        // the read is handed to execute.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_users WHERE email = ?", 1);
        int _argIndex = 1;
        // A null email binds NULL. Because email = NULL is never true in SQL, a null argument
        // always yields a null user rather than users without an email.
        if (email == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, email);
        }
        final CancellationSignal cancellationSignal =  new CancellationSignal();
        // Runs outside a transaction on Room's query executor, the same way as getAllUsers.
        return CoroutinesRoom.execute(__db, false,cancellationSignal, new Callable<User>() {
      @Override
      public User call() {
        // Starts as null and stays null when the query finds no row.
        User _result = null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name as in getAllUsers, so a missing column throws before any
          // row is read.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int  _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIsEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmployee");
          final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
          final int _cursorIndexOfCurrLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "currLatLng");
          final int _cursorIndexOfHomeStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeStoreId");
          final int _cursorIndexOfPushNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotificationsEnabled");
          final int _cursorIndexOfCardSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSetId");
          final int _cursorIndexOfMaikaiCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNumber");
          final int _cursorIndexOfCardCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCheckDigit");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfClutchCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "clutchCardNumber");
          final int _cursorIndexOfSeqeunceNr = CursorUtil.getColumnIndexOrThrow(_cursor, "seqeunceNr");
          final int _cursorIndexOfIsEnrolled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnrolled");
          final int _cursorIndexOfBrandDemographics = CursorUtil.getColumnIndexOrThrow(_cursor, "brandDemographics");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfRewardsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardsId");
          final int _cursorIndexOfMaikaiCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNo");
          final int _cursorIndexOfCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDigit");
          final int _cursorIndexOfCurrentPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
          final int _cursorIndexOfBonusPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPoints");
          final int _cursorIndexOfLastTransactionPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTransactionPointsEarned");
          final int  _cursorIndexOfLifeTimePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsEarned");
          final int _cursorIndexOfLifeTimePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsRedeemed");
          final int _cursorIndexOfYearToDatePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsEarned");
          final int _cursorIndexOfYearToDatePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsRedeemed");
          final int _cursorIndexOfAwardQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "awardQuantity");
          final int _cursorIndexOfLastRedeemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemDate");
          final int _cursorIndexOfLastRedeemType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemType");
          final int _cursorIndexOfLastRewardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRewardDate");
          final int _cursorIndexOfLastStoreRedemption = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStoreRedemption");
          final int _cursorIndexOfUseDigitalAwards = CursorUtil.getColumnIndexOrThrow(_cursor, "useDigitalAwards");
          // Only the first row is mapped. If several users share the email, the rest are ignored,
          // and with no ORDER BY SQLite doesn't fix which one comes first.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final Boolean _tmpIsEmployee;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsEmployee)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsEmployee);
            }
            // NULL becomes null and any non-zero value becomes true, matching the 1 or 0 the
            // adapters write.
            _tmpIsEmployee = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsLoggedIn;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
            }
            _tmpIsLoggedIn = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpCurrLatLng;
            if (_cursor.isNull(_cursorIndexOfCurrLatLng)) {
              _tmpCurrLatLng = null;
            } else {
              _tmpCurrLatLng = _cursor.getString(_cursorIndexOfCurrLatLng);
            }
            // Decoded through the shared converter even when the stored text is null.
            final LatLng _tmpLatLng = latLngConverter.stringToLatLng(_tmpCurrLatLng);
            final HomeStore _tmpUserSettings;
            // HomeStore appears only when either settings column holds a value; two NULLs leave
            // userSettings null.
            if (! (_cursor.isNull(_cursorIndexOfHomeStoreId) && _cursor.isNull(_cursorIndexOfPushNotificationsEnabled))) {
              final Integer _tmpHomeStoreId;
              if (_cursor.isNull(_cursorIndexOfHomeStoreId)) {
                _tmpHomeStoreId = null;
              } else {
                _tmpHomeStoreId = _cursor.getInt(_cursorIndexOfHomeStoreId);
              }
              final Boolean _tmpPushNotificationsEnabled;
              final Integer  _tmp_3;
              if (_cursor.isNull(_cursorIndexOfPushNotificationsEnabled)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfPushNotificationsEnabled);
              }
              _tmpPushNotificationsEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
              _tmpUserSettings = new HomeStore(_tmpHomeStoreId,_tmpPushNotificationsEnabled);
            } else {
              _tmpUserSettings = null;
            }
            final FoodlandLoyaltyCard _tmpLoyaltyCard;
            // A single non-null card column is enough to build the card, and its other eight
            // fields then come back null.
            if (! (_cursor.isNull(_cursorIndexOfCardSetId) && _cursor.isNull(_cursorIndexOfMaikaiCardNumber) && _cursor.isNull(_cursorIndexOfCardCheckDigit) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfClutchCardNumber) && _cursor.isNull(_cursorIndexOfSeqeunceNr) && _cursor.isNull(_cursorIndexOfIsEnrolled) && _cursor.isNull(_cursorIndexOfBrandDemographics) && _cursor.isNull(_cursorIndexOfBirthday))) {
              final String _tmpCardSetId;
              if (_cursor.isNull(_cursorIndexOfCardSetId)) {
                _tmpCardSetId = null;
              } else {
                _tmpCardSetId = _cursor.getString(_cursorIndexOfCardSetId);
              }
              final String _tmpMaikaiCardNumber;
              if (_cursor.isNull(_cursorIndexOfMaikaiCardNumber)) {
                _tmpMaikaiCardNumber = null;
              } else {
                _tmpMaikaiCardNumber = _cursor.getString(_cursorIndexOfMaikaiCardNumber);
              }
              final String _tmpCardCheckDigit;
              if (_cursor.isNull(_cursorIndexOfCardCheckDigit)) {
                _tmpCardCheckDigit = null;
              } else {
                _tmpCardCheckDigit = _cursor.getString(_cursorIndexOfCardCheckDigit);
              }
              final Double _tmpPoints;
              if (_cursor.isNull(_cursorIndexOfPoints)) {
                _tmpPoints = null;
              } else {
                _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
              }
              final String _tmpClutchCardNumber;
              if (_cursor.isNull(_cursorIndexOfClutchCardNumber)) {
                _tmpClutchCardNumber = null;
              } else {
                _tmpClutchCardNumber = _cursor.getString(_cursorIndexOfClutchCardNumber);
              }
              final Integer _tmpSequenceNumber;
              if (_cursor.isNull(_cursorIndexOfSeqeunceNr)) {
                _tmpSequenceNumber = null;
              } else {
                _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSeqeunceNr);
              }
              final Boolean _tmpIsEnrolled;
              final Integer _tmp_4;
              if(_cursor.isNull(_cursorIndexOfIsEnrolled)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnrolled);
              }
              _tmpIsEnrolled = _tmp_4 == null ? null : _tmp_4 != 0;
              final String _tmpBrandDemographics;
              if (_cursor.isNull(_cursorIndexOfBrandDemographics)) {
                _tmpBrandDemographics = null;
              } else {
                _tmpBrandDemographics = _cursor.getString(_cursorIndexOfBrandDemographics);
              }
              final String _tmpBirthday;
              if (_cursor.isNull(_cursorIndexOfBirthday)) {
                _tmpBirthday = null;
              } else {
                _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
              }
              _tmpLoyaltyCard = new FoodlandLoyaltyCard(_tmpCardSetId,_tmpMaikaiCardNumber,_tmpCardCheckDigit,_tmpPoints,_tmpClutchCardNumber,_tmpSequenceNumber,_tmpIsEnrolled,_tmpBrandDemographics,_tmpBirthday);
            } else {
              _tmpLoyaltyCard = null;
            }
            final Rewards _tmpRewards;
            // Rewards is built when any of the sixteen reward columns is non-null.
            if (! (_cursor.isNull(_cursorIndexOfRewardsId) && _cursor.isNull(_cursorIndexOfMaikaiCardNo) && _cursor.isNull(_cursorIndexOfCheckDigit) && _cursor.isNull(_cursorIndexOfCurrentPoints) && _cursor.isNull(_cursorIndexOfBonusPoints) && _cursor.isNull(_cursorIndexOfLastTransactionPointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed) && _cursor.isNull(_cursorIndexOfYearToDatePointsEarned) && _cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed) && _cursor.isNull(_cursorIndexOfAwardQuantity) && _cursor.isNull(_cursorIndexOfLastRedeemDate) && _cursor.isNull(_cursorIndexOfLastRedeemType) && _cursor.isNull(_cursorIndexOfLastRewardDate) && _cursor.isNull(_cursorIndexOfLastStoreRedemption) && _cursor.isNull(_cursorIndexOfUseDigitalAwards))) {
              final String _tmpRewardsId;
              if (_cursor.isNull(_cursorIndexOfRewardsId)) {
                _tmpRewardsId = null;
              } else {
                _tmpRewardsId = _cursor.getString(_cursorIndexOfRewardsId);
              }
              final String _tmpMaikaiCardNo;
              if (_cursor.isNull(_cursorIndexOfMaikaiCardNo)) {
                _tmpMaikaiCardNo = null;
              } else {
                _tmpMaikaiCardNo = _cursor.getString(_cursorIndexOfMaikaiCardNo);
              }
              final String _tmpCheckDigit;
              if (_cursor.isNull(_cursorIndexOfCheckDigit)) {
                _tmpCheckDigit = null;
              } else {
                _tmpCheckDigit = _cursor.getString(_cursorIndexOfCheckDigit);
              }
              final Double _tmpCurrentPoints;
              if (_cursor.isNull(_cursorIndexOfCurrentPoints)) {
                _tmpCurrentPoints = null;
              } else {
                _tmpCurrentPoints = _cursor.getDouble(_cursorIndexOfCurrentPoints);
              }
              final Double _tmpBonusPoints;
              if (_cursor.isNull(_cursorIndexOfBonusPoints)) {
                _tmpBonusPoints = null;
              } else {
                _tmpBonusPoints = _cursor.getDouble(_cursorIndexOfBonusPoints);
              }
              final Double _tmpLastTransactionPointsEarned;
              if (_cursor.isNull(_cursorIndexOfLastTransactionPointsEarned)) {
                _tmpLastTransactionPointsEarned = null;
              } else {
                _tmpLastTransactionPointsEarned = _cursor.getDouble(_cursorIndexOfLastTransactionPointsEarned);
              }
              final Double _tmpLifeTimePointsEarned;
              if (_cursor.isNull(_cursorIndexOfLifeTimePointsEarned)) {
                _tmpLifeTimePointsEarned = null;
              } else {
                _tmpLifeTimePointsEarned = _cursor.getDouble(_cursorIndexOfLifeTimePointsEarned);
              }
              final Double _tmpLifeTimePointsRedeemed;
              if (_cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed)) {
                _tmpLifeTimePointsRedeemed = null;
              } else {
                _tmpLifeTimePointsRedeemed = _cursor.getDouble(_cursorIndexOfLifeTimePointsRedeemed);
              }
              final Double _tmpYearToDatePointsEarned;
              if (_cursor.isNull(_cursorIndexOfYearToDatePointsEarned)) {
                _tmpYearToDatePointsEarned = null;
              } else {
                _tmpYearToDatePointsEarned = _cursor.getDouble(_cursorIndexOfYearToDatePointsEarned);
              }
              final Double _tmpYearToDatePointsRedeemed;
              if (_cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed)) {
                _tmpYearToDatePointsRedeemed = null;
              } else {
                _tmpYearToDatePointsRedeemed = _cursor.getDouble(_cursorIndexOfYearToDatePointsRedeemed);
              }
              final String _tmpAwardQuantity;
              if (_cursor.isNull(_cursorIndexOfAwardQuantity)) {
                _tmpAwardQuantity = null;
              } else {
                _tmpAwardQuantity = _cursor.getString(_cursorIndexOfAwardQuantity);
              }
              final String _tmpLastRedeemDate;
              if (_cursor.isNull(_cursorIndexOfLastRedeemDate)) {
                _tmpLastRedeemDate = null;
              } else {
                _tmpLastRedeemDate = _cursor.getString(_cursorIndexOfLastRedeemDate);
              }
              final String _tmpLastRedeemType;
              if (_cursor.isNull(_cursorIndexOfLastRedeemType)) {
                _tmpLastRedeemType = null;
              } else {
                _tmpLastRedeemType = _cursor.getString(_cursorIndexOfLastRedeemType);
              }
              final String _tmpLastRewardDate;
              if (_cursor.isNull(_cursorIndexOfLastRewardDate)) {
                _tmpLastRewardDate = null;
              } else {
                _tmpLastRewardDate = _cursor.getString(_cursorIndexOfLastRewardDate);
              }
              final String _tmpLastStoreRedemption;
              if (_cursor.isNull(_cursorIndexOfLastStoreRedemption)) {
                _tmpLastStoreRedemption = null;
              } else {
                _tmpLastStoreRedemption = _cursor.getString(_cursorIndexOfLastStoreRedemption);
              }
              final String _tmpUseDigitalAwards;
              if (_cursor.isNull(_cursorIndexOfUseDigitalAwards)) {
                _tmpUseDigitalAwards = null;
              } else {
                _tmpUseDigitalAwards = _cursor.getString(_cursorIndexOfUseDigitalAwards);
              }
              _tmpRewards = new Rewards(_tmpRewardsId,_tmpMaikaiCardNo,_tmpCheckDigit,_tmpCurrentPoints,_tmpBonusPoints,_tmpLastTransactionPointsEarned,_tmpLifeTimePointsEarned,_tmpLifeTimePointsRedeemed,_tmpYearToDatePointsEarned,_tmpYearToDatePointsRedeemed,_tmpAwardQuantity,_tmpLastRedeemDate,_tmpLastRedeemType,_tmpLastRewardDate,_tmpLastStoreRedemption,_tmpUseDigitalAwards);
            } else {
              _tmpRewards = null;
            }
            // Assembled the same way as in getAllUsers, with the LatLng as the last constructor
            // argument.
            _result = new User(_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhone,_tmpPassword,_tmpIsEmployee,_tmpIsLoggedIn,_tmpUserSettings,_tmpLoyaltyCard,_tmpRewards,_tmpLatLng);
          }
          // A null here means the email matched no row.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  
    /**
     * Looks up a user by first and last name. Both must match exactly, and only the first matching
     * row is returned.
     */
    @Override
    public Object getUserByName(final String firstName,final String lastName,final Continuation<? super User> continuation) {
        // Two placeholders bound in order: firstName at 1 and lastName at 2.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_users WHERE firstName = ? AND lastName = ?", 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, firstName);
        _argIndex = 2;
        // A null lastName binds NULL, so the AND condition fails for every row and the result is
        // null.
        if (lastName == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, lastName);
        }
        final CancellationSignal cancellationSignal =   new CancellationSignal();
          // Same read path as the other single-user lookups: outside a transaction, first row
          // only.
          return  CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<User>() {
        @Override
        public User call() {
          User _result = null;
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are found by name, as in the other readers, and a missing column
            // throws.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfIsEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmployee");
            final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
            final int _cursorIndexOfCurrLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "currLatLng");
            final int _cursorIndexOfHomeStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeStoreId");
            final int _cursorIndexOfPushNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotificationsEnabled");
            final int _cursorIndexOfCardSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSetId");
            final int _cursorIndexOfMaikaiCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNumber");
            final int _cursorIndexOfCardCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCheckDigit");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfClutchCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "clutchCardNumber");
            final int _cursorIndexOfSeqeunceNr = CursorUtil.getColumnIndexOrThrow(_cursor, "seqeunceNr");
            final int _cursorIndexOfIsEnrolled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnrolled");
            final int _cursorIndexOfBrandDemographics = CursorUtil.getColumnIndexOrThrow(_cursor, "brandDemographics");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfRewardsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardsId");
            final int _cursorIndexOfMaikaiCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNo");
            final int _cursorIndexOfCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDigit");
            final int _cursorIndexOfCurrentPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
            final int _cursorIndexOfBonusPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPoints");
            final int _cursorIndexOfLastTransactionPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTransactionPointsEarned");
            final int _cursorIndexOfLifeTimePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsEarned");
            final int _cursorIndexOfLifeTimePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsRedeemed");
            final int _cursorIndexOfYearToDatePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsEarned");
            final int _cursorIndexOfYearToDatePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsRedeemed");
            final int _cursorIndexOfAwardQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "awardQuantity");
            final int _cursorIndexOfLastRedeemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemDate");
            final int _cursorIndexOfLastRedeemType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemType");
            final int _cursorIndexOfLastRewardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRewardDate");
            final int _cursorIndexOfLastStoreRedemption = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStoreRedemption");
            final int _cursorIndexOfUseDigitalAwards = CursorUtil.getColumnIndexOrThrow(_cursor, "useDigitalAwards");
            // When no user has this name pair, moveToFirst returns false and null is returned.
            if(_cursor.moveToFirst()) {
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpPhone;
              if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              }
              final String _tmpPassword;
              if (_cursor.isNull(_cursorIndexOfPassword)) {
                _tmpPassword = null;
              } else {
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              }
              final Boolean _tmpIsEmployee;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsEmployee)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsEmployee);
              }
              // Stored integer to Boolean: 0 is false, any other value is true and NULL stays
              // null.
              _tmpIsEmployee = _tmp == null ? null : _tmp != 0;
              final Boolean _tmpIsLoggedIn;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
              }
               _tmpIsLoggedIn = _tmp_1 == null ? null : _tmp_1 != 0;
              final String _tmpCurrLatLng;
              if (_cursor.isNull(_cursorIndexOfCurrLatLng)) {
                _tmpCurrLatLng = null;
              } else {
                _tmpCurrLatLng = _cursor.getString(_cursorIndexOfCurrLatLng);
              }
              // The converter receives whatever text the insert or update stored, or null.
              final LatLng _tmpLatLng = latLngConverter.stringToLatLng(_tmpCurrLatLng);
              final HomeStore _tmpUserSettings;
              // The settings object is rebuilt only for a row with at least one settings column
              // set.
              if (! (_cursor.isNull(_cursorIndexOfHomeStoreId) && _cursor.isNull(_cursorIndexOfPushNotificationsEnabled))) {
                final Integer _tmpHomeStoreId;
                if (_cursor.isNull(_cursorIndexOfHomeStoreId)) {
                  _tmpHomeStoreId = null;
                } else {
                  _tmpHomeStoreId = _cursor.getInt(_cursorIndexOfHomeStoreId);
                }
                final Boolean _tmpPushNotificationsEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPushNotificationsEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfPushNotificationsEnabled);
                }
                _tmpPushNotificationsEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
                _tmpUserSettings = new HomeStore(_tmpHomeStoreId,_tmpPushNotificationsEnabled);
              }  else {
                _tmpUserSettings = null;
              }
              final FoodlandLoyaltyCard _tmpLoyaltyCard;
              // The card is rebuilt under the any-column-non-null rule over its nine columns.
              if (! (_cursor.isNull(_cursorIndexOfCardSetId) && _cursor.isNull(_cursorIndexOfMaikaiCardNumber) && _cursor.isNull(_cursorIndexOfCardCheckDigit) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfClutchCardNumber) && _cursor.isNull(_cursorIndexOfSeqeunceNr) && _cursor.isNull(_cursorIndexOfIsEnrolled) && _cursor.isNull(_cursorIndexOfBrandDemographics) && _cursor.isNull(_cursorIndexOfBirthday))) {
                final String _tmpCardSetId;
                if (_cursor.isNull(_cursorIndexOfCardSetId)) {
                  _tmpCardSetId = null;
                } else {
                  _tmpCardSetId = _cursor.getString(_cursorIndexOfCardSetId);
                }
                final String _tmpMaikaiCardNumber;
                if (_cursor.isNull(_cursorIndexOfMaikaiCardNumber)) {
                  _tmpMaikaiCardNumber = null;
                } else {
                  _tmpMaikaiCardNumber = _cursor.getString(_cursorIndexOfMaikaiCardNumber);
                }
                final String _tmpCardCheckDigit;
                if (_cursor.isNull(_cursorIndexOfCardCheckDigit)) {
                  _tmpCardCheckDigit = null;
                } else {
                  _tmpCardCheckDigit = _cursor.getString(_cursorIndexOfCardCheckDigit);
                }
                final Double _tmpPoints;
                if (_cursor.isNull(_cursorIndexOfPoints)) {
                  _tmpPoints = null;
                } else {
                  _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
                }
                final String _tmpClutchCardNumber;
                if (_cursor.isNull(_cursorIndexOfClutchCardNumber)) {
                  _tmpClutchCardNumber = null;
                } else {
                  _tmpClutchCardNumber = _cursor.getString(_cursorIndexOfClutchCardNumber);
                }
                final Integer _tmpSequenceNumber;
                if (_cursor.isNull(_cursorIndexOfSeqeunceNr)) {
                  _tmpSequenceNumber = null;
                } else {
                  _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSeqeunceNr);
                }
                final Boolean _tmpIsEnrolled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsEnrolled)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnrolled);
                }
                _tmpIsEnrolled = _tmp_4 == null ? null : _tmp_4 != 0;
                final String _tmpBrandDemographics;
                if (_cursor.isNull(_cursorIndexOfBrandDemographics)) {
                  _tmpBrandDemographics = null;
                } else {
                  _tmpBrandDemographics = _cursor.getString(_cursorIndexOfBrandDemographics);
                }
                final String _tmpBirthday;
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                  _tmpBirthday = null;
                } else {
                  _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                _tmpLoyaltyCard = new FoodlandLoyaltyCard(_tmpCardSetId,_tmpMaikaiCardNumber,_tmpCardCheckDigit,_tmpPoints,_tmpClutchCardNumber,_tmpSequenceNumber,_tmpIsEnrolled,_tmpBrandDemographics,_tmpBirthday);
              }  else {
                _tmpLoyaltyCard = null;
              }
              final Rewards _tmpRewards;
              // Rewards is rebuilt under the same rule over its sixteen columns.
              if (! (_cursor.isNull(_cursorIndexOfRewardsId) && _cursor.isNull(_cursorIndexOfMaikaiCardNo) && _cursor.isNull(_cursorIndexOfCheckDigit) && _cursor.isNull(_cursorIndexOfCurrentPoints) && _cursor.isNull(_cursorIndexOfBonusPoints) && _cursor.isNull(_cursorIndexOfLastTransactionPointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed) && _cursor.isNull(_cursorIndexOfYearToDatePointsEarned) && _cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed) && _cursor.isNull(_cursorIndexOfAwardQuantity) && _cursor.isNull(_cursorIndexOfLastRedeemDate) && _cursor.isNull(_cursorIndexOfLastRedeemType) && _cursor.isNull(_cursorIndexOfLastRewardDate) && _cursor.isNull(_cursorIndexOfLastStoreRedemption) && _cursor.isNull(_cursorIndexOfUseDigitalAwards))) {
                final String _tmpRewardsId;
                if (_cursor.isNull(_cursorIndexOfRewardsId)) {
                  _tmpRewardsId = null;
                } else {
                  _tmpRewardsId = _cursor.getString(_cursorIndexOfRewardsId);
                }
                final String _tmpMaikaiCardNo;
                if (_cursor.isNull(_cursorIndexOfMaikaiCardNo)) {
                  _tmpMaikaiCardNo = null;
                } else {
                  _tmpMaikaiCardNo = _cursor.getString(_cursorIndexOfMaikaiCardNo);
                }
                final String _tmpCheckDigit;
                if (_cursor.isNull(_cursorIndexOfCheckDigit)) {
                  _tmpCheckDigit = null;
                } else {
                  _tmpCheckDigit = _cursor.getString(_cursorIndexOfCheckDigit);
                }
                final Double _tmpCurrentPoints;
                if (_cursor.isNull(_cursorIndexOfCurrentPoints)) {
                  _tmpCurrentPoints = null;
                } else {
                  _tmpCurrentPoints = _cursor.getDouble(_cursorIndexOfCurrentPoints);
                }
                final Double _tmpBonusPoints;
                if (_cursor.isNull(_cursorIndexOfBonusPoints)) {
                  _tmpBonusPoints = null;
                } else {
                  _tmpBonusPoints = _cursor.getDouble(_cursorIndexOfBonusPoints);
                }
                final Double _tmpLastTransactionPointsEarned;
                if (_cursor.isNull(_cursorIndexOfLastTransactionPointsEarned)) {
                  _tmpLastTransactionPointsEarned = null;
                } else {
                  _tmpLastTransactionPointsEarned = _cursor.getDouble(_cursorIndexOfLastTransactionPointsEarned);
                }
                final Double _tmpLifeTimePointsEarned;
                if (_cursor.isNull(_cursorIndexOfLifeTimePointsEarned)) {
                  _tmpLifeTimePointsEarned = null;
                } else {
                  _tmpLifeTimePointsEarned = _cursor.getDouble(_cursorIndexOfLifeTimePointsEarned);
                }
                final Double _tmpLifeTimePointsRedeemed;
                if (_cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed)) {
                  _tmpLifeTimePointsRedeemed = null;
                } else {
                  _tmpLifeTimePointsRedeemed = _cursor.getDouble(_cursorIndexOfLifeTimePointsRedeemed);
                }
                final Double _tmpYearToDatePointsEarned;
                if (_cursor.isNull(_cursorIndexOfYearToDatePointsEarned)) {
                  _tmpYearToDatePointsEarned = null;
                } else {
                  _tmpYearToDatePointsEarned = _cursor.getDouble(_cursorIndexOfYearToDatePointsEarned);
                }
                final Double _tmpYearToDatePointsRedeemed;
                if (_cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed)) {
                  _tmpYearToDatePointsRedeemed = null;
                } else {
                  _tmpYearToDatePointsRedeemed = _cursor.getDouble(_cursorIndexOfYearToDatePointsRedeemed);
                }
                final String _tmpAwardQuantity;
                if (_cursor.isNull(_cursorIndexOfAwardQuantity)) {
                  _tmpAwardQuantity = null;
                } else {
                  _tmpAwardQuantity = _cursor.getString(_cursorIndexOfAwardQuantity);
                }
                final String _tmpLastRedeemDate;
                if (_cursor.isNull(_cursorIndexOfLastRedeemDate)) {
                  _tmpLastRedeemDate = null;
                } else {
                  _tmpLastRedeemDate = _cursor.getString(_cursorIndexOfLastRedeemDate);
                }
                final String _tmpLastRedeemType;
                if (_cursor.isNull(_cursorIndexOfLastRedeemType)) {
                  _tmpLastRedeemType = null;
                } else {
                  _tmpLastRedeemType = _cursor.getString(_cursorIndexOfLastRedeemType);
                }
                final String _tmpLastRewardDate;
                if (_cursor.isNull(_cursorIndexOfLastRewardDate)) {
                  _tmpLastRewardDate = null;
                } else {
                  _tmpLastRewardDate = _cursor.getString(_cursorIndexOfLastRewardDate);
                }
                final String _tmpLastStoreRedemption;
                if (_cursor.isNull(_cursorIndexOfLastStoreRedemption)) {
                  _tmpLastStoreRedemption = null;
                } else {
                  _tmpLastStoreRedemption = _cursor.getString(_cursorIndexOfLastStoreRedemption);
                }
                final String _tmpUseDigitalAwards;
                if (_cursor.isNull(_cursorIndexOfUseDigitalAwards)) {
                  _tmpUseDigitalAwards = null;
                } else {
                  _tmpUseDigitalAwards = _cursor.getString(_cursorIndexOfUseDigitalAwards);
                }
                _tmpRewards = new Rewards(_tmpRewardsId,_tmpMaikaiCardNo,_tmpCheckDigit,_tmpCurrentPoints,_tmpBonusPoints,_tmpLastTransactionPointsEarned,_tmpLifeTimePointsEarned,_tmpLifeTimePointsRedeemed,_tmpYearToDatePointsEarned,_tmpYearToDatePointsRedeemed,_tmpAwardQuantity,_tmpLastRedeemDate,_tmpLastRedeemType,_tmpLastRewardDate,_tmpLastStoreRedemption,_tmpUseDigitalAwards);
              } else {
                _tmpRewards = null;
              }
              // Built only for the first matching row; any further matches stay unread.
              _result = new User(_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhone,_tmpPassword,_tmpIsEmployee,_tmpIsLoggedIn,_tmpUserSettings,_tmpLoyaltyCard,_tmpRewards,_tmpLatLng);
            }
            // Null when the name pair matched nothing.
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        }
      }, continuation);
    }

    /**
     * Returns one user whose lastName equals the argument. Several users can share a last name,
     * and only the first row the cursor yields is mapped.
     */
    @Override
    public Object getUserByLastName(final String lastName,final Continuation<? super User> continuation) {
        // One placeholder for the last name; the exact match is case-sensitive under SQLite's
        // default comparison.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_users WHERE lastName = ?", 1);
        int _argIndex = 1;
        // A null lastName binds NULL and therefore matches no row.
        if (lastName == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, lastName);
        }
        final CancellationSignal cancellationSignal=  new CancellationSignal();
          // Read-only and outside a transaction, resumed through the continuation with the user or
          // null.
          return  CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<User>() {
        @Override
        public User call() {
          User _result = null;
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Same by-name index lookup, done once before the single row is read.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfIsEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmployee");
            final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
            final int _cursorIndexOfCurrLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "currLatLng");
            final int _cursorIndexOfHomeStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "homeStoreId");
            final int _cursorIndexOfPushNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotificationsEnabled");
            final int _cursorIndexOfCardSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSetId");
            final int _cursorIndexOfMaikaiCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNumber");
            final int _cursorIndexOfCardCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "cardCheckDigit");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfClutchCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "clutchCardNumber");
            final int _cursorIndexOfSeqeunceNr = CursorUtil.getColumnIndexOrThrow(_cursor, "seqeunceNr");
            final int _cursorIndexOfIsEnrolled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnrolled");
            final int _cursorIndexOfBrandDemographics = CursorUtil.getColumnIndexOrThrow(_cursor, "brandDemographics");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfRewardsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardsId");
            final int _cursorIndexOfMaikaiCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "maikaiCardNo");
            final int _cursorIndexOfCheckDigit = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDigit");
            final int _cursorIndexOfCurrentPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPoints");
            final int _cursorIndexOfBonusPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPoints");
            final int _cursorIndexOfLastTransactionPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTransactionPointsEarned");
            final int _cursorIndexOfLifeTimePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsEarned");
            final int _cursorIndexOfLifeTimePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "lifeTimePointsRedeemed");
            final int _cursorIndexOfYearToDatePointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsEarned");
            final int _cursorIndexOfYearToDatePointsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "yearToDatePointsRedeemed");
            final int _cursorIndexOfAwardQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "awardQuantity");
            final int _cursorIndexOfLastRedeemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemDate");
            final int _cursorIndexOfLastRedeemType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRedeemType");
            final int _cursorIndexOfLastRewardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRewardDate");
            final int _cursorIndexOfLastStoreRedemption = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStoreRedemption");
            final int _cursorIndexOfUseDigitalAwards = CursorUtil.getColumnIndexOrThrow(_cursor, "useDigitalAwards");
            // No row leaves the result null; several rows still produce just one user.
            if(_cursor.moveToFirst()) {
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpPhone;
              if (_cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
              }
              final String _tmpPassword;
              if (_cursor.isNull(_cursorIndexOfPassword)) {
                _tmpPassword = null;
              } else {
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
              }
              final Boolean _tmpIsEmployee;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsEmployee)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsEmployee);
              }
              // Flag decoding: 0 is false, non-zero is true and NULL is null.
              _tmpIsEmployee = _tmp == null ? null : _tmp != 0;
              final Boolean _tmpIsLoggedIn;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLoggedIn);
              }
              _tmpIsLoggedIn = _tmp_1 == null ? null : _tmp_1 != 0;
              final String _tmpCurrLatLng;
              if (_cursor.isNull(_cursorIndexOfCurrLatLng)) {
                _tmpCurrLatLng = null;
              } else {
                _tmpCurrLatLng = _cursor.getString(_cursorIndexOfCurrLatLng);
              }
              // The location is decoded from its text column by the shared converter.
              final LatLng _tmpLatLng = latLngConverter.stringToLatLng(_tmpCurrLatLng);
              final HomeStore _tmpUserSettings;
              // Both settings columns NULL means no HomeStore; otherwise one is built with
              // whichever fields are set.
              if (! (_cursor.isNull(_cursorIndexOfHomeStoreId) && _cursor.isNull(_cursorIndexOfPushNotificationsEnabled))) {
                final Integer _tmpHomeStoreId;
                if (_cursor.isNull(_cursorIndexOfHomeStoreId)) {
                  _tmpHomeStoreId = null;
                } else {
                  _tmpHomeStoreId = _cursor.getInt(_cursorIndexOfHomeStoreId);
                }
                final Boolean _tmpPushNotificationsEnabled;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfPushNotificationsEnabled)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfPushNotificationsEnabled);
                }
                _tmpPushNotificationsEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
                _tmpUserSettings = new HomeStore(_tmpHomeStoreId,_tmpPushNotificationsEnabled);
              }  else {
                _tmpUserSettings = null;
              }
              final FoodlandLoyaltyCard _tmpLoyaltyCard;
              // Nine card columns are checked; any value present produces a card object.
              if (! (_cursor.isNull(_cursorIndexOfCardSetId) && _cursor.isNull(_cursorIndexOfMaikaiCardNumber) && _cursor.isNull(_cursorIndexOfCardCheckDigit) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfClutchCardNumber) && _cursor.isNull(_cursorIndexOfSeqeunceNr) && _cursor.isNull(_cursorIndexOfIsEnrolled) && _cursor.isNull(_cursorIndexOfBrandDemographics) && _cursor.isNull(_cursorIndexOfBirthday))) {
                final String _tmpCardSetId;
                if (_cursor.isNull(_cursorIndexOfCardSetId)) {
                  _tmpCardSetId = null;
                } else {
                  _tmpCardSetId = _cursor.getString(_cursorIndexOfCardSetId);
                }
                final String _tmpMaikaiCardNumber;
                if (_cursor.isNull(_cursorIndexOfMaikaiCardNumber)) {
                  _tmpMaikaiCardNumber = null;
                } else {
                  _tmpMaikaiCardNumber = _cursor.getString(_cursorIndexOfMaikaiCardNumber);
                }
                final String _tmpCardCheckDigit;
                if (_cursor.isNull(_cursorIndexOfCardCheckDigit)) {
                  _tmpCardCheckDigit = null;
                } else {
                  _tmpCardCheckDigit = _cursor.getString(_cursorIndexOfCardCheckDigit);
                }
                final Double _tmpPoints;
                if (_cursor.isNull(_cursorIndexOfPoints)) {
                  _tmpPoints = null;
                } else {
                  _tmpPoints = _cursor.getDouble(_cursorIndexOfPoints);
                }
                final String _tmpClutchCardNumber;
                if (_cursor.isNull(_cursorIndexOfClutchCardNumber)) {
                  _tmpClutchCardNumber = null;
                } else {
                  _tmpClutchCardNumber = _cursor.getString(_cursorIndexOfClutchCardNumber);
                }
                final Integer _tmpSequenceNumber;
                if (_cursor.isNull(_cursorIndexOfSeqeunceNr)) {
                  _tmpSequenceNumber = null;
                } else {
                  _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSeqeunceNr);
                }
                final Boolean _tmpIsEnrolled;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsEnrolled)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnrolled);
                }
                _tmpIsEnrolled = _tmp_4 == null ? null : _tmp_4 != 0;
                final String _tmpBrandDemographics;
                if (_cursor.isNull(_cursorIndexOfBrandDemographics)) {
                  _tmpBrandDemographics = null;
                } else {
                  _tmpBrandDemographics = _cursor.getString(_cursorIndexOfBrandDemographics);
                }
                final String _tmpBirthday;
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                  _tmpBirthday = null;
                } else {
                  _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                // Arguments are in the card's column order, cardSetId first and birthday last.
                _tmpLoyaltyCard = new FoodlandLoyaltyCard(_tmpCardSetId,_tmpMaikaiCardNumber,_tmpCardCheckDigit,_tmpPoints,_tmpClutchCardNumber,_tmpSequenceNumber,_tmpIsEnrolled,_tmpBrandDemographics,_tmpBirthday);
              }  else {
                _tmpLoyaltyCard = null;
              }
              final Rewards _tmpRewards;
              // All sixteen reward columns must be NULL for rewards to stay null.
              if (! (_cursor.isNull(_cursorIndexOfRewardsId) && _cursor.isNull(_cursorIndexOfMaikaiCardNo) && _cursor.isNull(_cursorIndexOfCheckDigit) && _cursor.isNull(_cursorIndexOfCurrentPoints) && _cursor.isNull(_cursorIndexOfBonusPoints) && _cursor.isNull(_cursorIndexOfLastTransactionPointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsEarned) && _cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed) && _cursor.isNull(_cursorIndexOfYearToDatePointsEarned) && _cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed) && _cursor.isNull(_cursorIndexOfAwardQuantity) && _cursor.isNull(_cursorIndexOfLastRedeemDate) && _cursor.isNull(_cursorIndexOfLastRedeemType) && _cursor.isNull(_cursorIndexOfLastRewardDate) && _cursor.isNull(_cursorIndexOfLastStoreRedemption) && _cursor.isNull(_cursorIndexOfUseDigitalAwards))) {
                final String _tmpRewardsId;
                if (_cursor.isNull(_cursorIndexOfRewardsId)) {
                  _tmpRewardsId = null;
                } else {
                  _tmpRewardsId = _cursor.getString(_cursorIndexOfRewardsId);
                }
                final String _tmpMaikaiCardNo;
                if (_cursor.isNull(_cursorIndexOfMaikaiCardNo)) {
                  _tmpMaikaiCardNo = null;
                } else {
                  _tmpMaikaiCardNo = _cursor.getString(_cursorIndexOfMaikaiCardNo);
                }
                final String _tmpCheckDigit;
                if (_cursor.isNull(_cursorIndexOfCheckDigit)) {
                  _tmpCheckDigit = null;
                } else {
                  _tmpCheckDigit = _cursor.getString(_cursorIndexOfCheckDigit);
                }
                final Double _tmpCurrentPoints;
                if (_cursor.isNull(_cursorIndexOfCurrentPoints)) {
                  _tmpCurrentPoints = null;
                } else {
                  _tmpCurrentPoints = _cursor.getDouble(_cursorIndexOfCurrentPoints);
                }
                final Double _tmpBonusPoints;
                if (_cursor.isNull(_cursorIndexOfBonusPoints)) {
                  _tmpBonusPoints = null;
                } else {
                  _tmpBonusPoints = _cursor.getDouble(_cursorIndexOfBonusPoints);
                }
                final Double _tmpLastTransactionPointsEarned;
                if (_cursor.isNull(_cursorIndexOfLastTransactionPointsEarned)) {
                  _tmpLastTransactionPointsEarned = null;
                } else {
                  _tmpLastTransactionPointsEarned = _cursor.getDouble(_cursorIndexOfLastTransactionPointsEarned);
                }
                final Double _tmpLifeTimePointsEarned;
                if (_cursor.isNull(_cursorIndexOfLifeTimePointsEarned)) {
                  _tmpLifeTimePointsEarned = null;
                } else {
                  _tmpLifeTimePointsEarned = _cursor.getDouble(_cursorIndexOfLifeTimePointsEarned);
                }
                final Double _tmpLifeTimePointsRedeemed;
                if (_cursor.isNull(_cursorIndexOfLifeTimePointsRedeemed)) {
                  _tmpLifeTimePointsRedeemed = null;
                } else {
                  _tmpLifeTimePointsRedeemed = _cursor.getDouble(_cursorIndexOfLifeTimePointsRedeemed);
                }
                final Double _tmpYearToDatePointsEarned;
                if (_cursor.isNull(_cursorIndexOfYearToDatePointsEarned)) {
                  _tmpYearToDatePointsEarned = null;
                } else {
                  _tmpYearToDatePointsEarned = _cursor.getDouble(_cursorIndexOfYearToDatePointsEarned);
                }
                final Double _tmpYearToDatePointsRedeemed;
                if (_cursor.isNull(_cursorIndexOfYearToDatePointsRedeemed)) {
                  _tmpYearToDatePointsRedeemed = null;
                } else {
                  _tmpYearToDatePointsRedeemed = _cursor.getDouble(_cursorIndexOfYearToDatePointsRedeemed);
                }
                final String _tmpAwardQuantity;
                if (_cursor.isNull(_cursorIndexOfAwardQuantity)) {
                  _tmpAwardQuantity = null;
                } else {
                  _tmpAwardQuantity = _cursor.getString(_cursorIndexOfAwardQuantity);
                }
                final String _tmpLastRedeemDate;
                if (_cursor.isNull(_cursorIndexOfLastRedeemDate)) {
                  _tmpLastRedeemDate = null;
                } else {
                  _tmpLastRedeemDate = _cursor.getString(_cursorIndexOfLastRedeemDate);
                }
                final String _tmpLastRedeemType;
                if (_cursor.isNull(_cursorIndexOfLastRedeemType)) {
                  _tmpLastRedeemType = null;
                } else {
                  _tmpLastRedeemType = _cursor.getString(_cursorIndexOfLastRedeemType);
                }
                final String _tmpLastRewardDate;
                if (_cursor.isNull(_cursorIndexOfLastRewardDate)) {
                  _tmpLastRewardDate = null;
                } else {
                  _tmpLastRewardDate = _cursor.getString(_cursorIndexOfLastRewardDate);
                }
                final String _tmpLastStoreRedemption;
                if (_cursor.isNull(_cursorIndexOfLastStoreRedemption)) {
                  _tmpLastStoreRedemption = null;
                } else {
                  _tmpLastStoreRedemption = _cursor.getString(_cursorIndexOfLastStoreRedemption);
                }
                final String _tmpUseDigitalAwards;
                if (_cursor.isNull(_cursorIndexOfUseDigitalAwards)) {
                  _tmpUseDigitalAwards = null;
                } else {
                  _tmpUseDigitalAwards = _cursor.getString(_cursorIndexOfUseDigitalAwards);
                }
                // Arguments are in the Rewards column order, rewardsId first and useDigitalAwards
                // last.
                _tmpRewards = new Rewards(_tmpRewardsId,_tmpMaikaiCardNo,_tmpCheckDigit,_tmpCurrentPoints,_tmpBonusPoints,_tmpLastTransactionPointsEarned,_tmpLifeTimePointsEarned,_tmpLifeTimePointsRedeemed,_tmpYearToDatePointsEarned,_tmpYearToDatePointsRedeemed,_tmpAwardQuantity,_tmpLastRedeemDate,_tmpLastRedeemType,_tmpLastRewardDate,_tmpLastStoreRedemption,_tmpUseDigitalAwards);
              } else {
                _tmpRewards = null;
              }
              // Location passed last, after the three embedded objects.
              _result = new User(_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhone,_tmpPassword,_tmpIsEmployee,_tmpIsLoggedIn,_tmpUserSettings,_tmpLoyaltyCard,_tmpRewards,_tmpLatLng);
            }
            // Returned from inside try, so cursor close and query release still run in finally.
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        }
      }, continuation);
    }

  
  
    /**
     * Inserts one user, replacing any row it collides with. Both the true flag passed to execute
     * and the explicit beginTransaction place the write in a transaction, so it either commits
     * whole or not at all.
     */
    @Override
    public Object insertUser(final User user,final Continuation<? super Unit> continuation) {
          // true marks the work as transactional, so execute runs the callable on Room's
          // transaction executor instead of the query executor.
          return  CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
        @Override
        public Unit call() {
          // Room check that fails fast if this thread is inside one of Room's suspending
          // transactions, where opening a blocking transaction here is not allowed.
          __db.assertNotSuspendingTransaction();
          // Begin, success mark and end must stay in this order, because endTransaction commits
          // only when setTransactionSuccessful ran first.
          __db.beginTransaction();
          try {
            // Binds the User through the insert adapter and executes INSERT OR REPLACE. A thrown
            // exception skips the success mark below.
            __insertAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
            // Unit.INSTANCE is the Kotlin no-value result that the suspend caller receives.
            return Unit.INSTANCE;
          } finally {
            // Always ends the transaction. Without the success mark it rolls back, so a failed
            // insert leaves the table as it was.
            __db.endTransaction();
          }
        }
      }, continuation);
    }
    

  
    /**
     * Rewrites the stored row whose userId equals user.userId, setting every column from the
     * object, nulls included.
     */
    @Override
    public Object updateUser(final User user,final Continuation<? super Unit> continuation) {
           return  CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
        @Override
        public Unit call() {
          __db.assertNotSuspendingTransaction();
          __db.beginTransaction();
          try {
            // handle returns the number of rows changed, and that count is discarded. Updating a
            // user that isn't stored changes zero rows and still completes normally, while an OR
            // ABORT constraint failure throws and skips the success mark.
            __updateAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Commits only if handle returned normally; otherwise the update is rolled back.
            __db.endTransaction();
          }
        }
      }, continuation);
    }
    
    
  
   /**
    * Removes the row whose userId equals user.userId, inside its own transaction.
    */
   @Override
    public Object deleteUser(final User user,final Continuation<? super Unit> continuation) {
          return  CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
        @Override
        public Unit call() {
          __db.assertNotSuspendingTransaction();
          __db.beginTransaction();
          try {
            // Binds only the key and runs the DELETE. The removed-row count is dropped, so
            // deleting an absent or id-less user completes without any change.
            __deleteAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Ends the transaction, committing the delete when it succeeded and rolling it back
            // otherwise.
            __db.endTransaction();
          }
        }
      }, continuation);
    }

}
