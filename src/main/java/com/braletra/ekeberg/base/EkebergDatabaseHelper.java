/*
 * Manages the app's local SQLite database through ORMLite. On first install it creates one table
 * per model; when the stored version differs from DATABASE_VERSION it drops all seven tables,
 * recreates them empty and sets a flag that callers can read. Each DAO getter creates its DAO on
 * the first call, keeps it in a field for later calls, and returns null if creation fails. On top
 * of the DAOs it offers a first-artwork lookup for an artist, a bilingual setting-text lookup, and
 * a mapping from numeric category codes to Type values.
 */
package com.braletra.ekeberg.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.braletra.ekeberg.models.Artist;
import com.braletra.ekeberg.models.Artwork;
import com.braletra.ekeberg.models.ArtworkFeedback;
import com.braletra.ekeberg.models.PressArticle;
import com.braletra.ekeberg.models.Setting;
import com.braletra.ekeberg.models.Type;
import com.braletra.ekeberg.models.Walk;
import com.braletra.ekeberg.models.Waypoint;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class EkebergDatabaseHelper extends OrmLiteSqliteOpenHelper {

  /**
   * Uses the runtime class name, so a subclass would log under its own name.
   */
  private final String LOG_NAME = this.getClass().getName();  
  
  private static final String DATABASE_NAME = "ekeberg.db";  
  private static final int DATABASE_VERSION = 4;  
    
    
  private Dao<Artist,Integer> artistDao;
  private Dao<Artwork,Integer> artworkDao;
  private Dao<ArtworkFeedback,Integer> artworkFeedbackDao;
  private Dao<Walk,Integer> walkDao;
  private Dao<Waypoint,Integer> waypointDao;
  private Dao<Setting,Integer> settingsDao;
  private Dao<PressArticle,Integer> pressArticleDao;
  
  /**
   * Set to true only inside onUpgrade and never reset, so it stays false on a fresh install or
   * when the version is unchanged.
   */
  boolean isUpgraded = false;
  
  public EkebergDatabaseHelper(Context context) {
      // raising DATABASE_VERSION drops and recreates all tables in onUpgrade
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }  
  
  @Override  
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
      try {  
    	  // An SQLException on any table skips the tables after it and is only logged, so onCreate
    	  // can return with some tables not created.
    	  TableUtils.createTable(connectionSource, Setting.class);
    	  TableUtils.createTable(connectionSource, PressArticle.class);
          TableUtils.createTable(connectionSource, Artist.class);
    	  TableUtils.createTable(connectionSource, Artwork.class);
    	  TableUtils.createTable(connectionSource, ArtworkFeedback.class);
    	  TableUtils.createTable(connectionSource, Walk.class);
    	  TableUtils.createTable(connectionSource, Waypoint.class);
      } catch (SQLException ex) {  
          Log.e(LOG_NAME, "Could not create new table for Thing", ex);  
      }
  }  
  
  @Override  
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

	try {  
          // Set before any drop, so the flag reads true even if a later drop or the recreation
          // fails.
          isUpgraded = true;
          // The final true tells ORMLite to ignore errors, so a table that does not exist yet does
          // not abort the upgrade.
          TableUtils.dropTable(connectionSource, Setting.class, true);
          TableUtils.dropTable(connectionSource, PressArticle.class, true);
          TableUtils.dropTable(connectionSource, Artist.class, true);
          TableUtils.dropTable(connectionSource, Artwork.class, true);
          TableUtils.dropTable(connectionSource, ArtworkFeedback.class, true);
          TableUtils.dropTable(connectionSource, Walk.class, true);
          TableUtils.dropTable(connectionSource, Waypoint.class, true);
          // The recreated tables are empty, so every row from the server is gone until the next
          // fetch refills them.
          onCreate(sqLiteDatabase, connectionSource);
      } catch (SQLException ex) {  
          Log.e(LOG_NAME, "Could not upgrade the table for Thing", ex);  
      } 
  }  
  
  public Dao<Setting, Integer> getSettingsDao() {  
		try {
			// Only the first call reaches getDao; later calls return the cached field. If getDao
			// throws, the field stays null and the next call tries again.
			if (settingsDao == null) {
				settingsDao = getDao(Setting.class);
			}
			return settingsDao;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		// Callers receive null after a failure, so a caller that uses the result without a check
		// fails with a NullPointerException.
		return null;
	}
  
  public Dao<PressArticle, Integer> getPressArticleDao() {  
	{
		try {
			if (pressArticleDao == null) {
				pressArticleDao = getDao(PressArticle.class);
			}
			return pressArticleDao;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	

		return null;
	}
  
  
}  

  
 public Dao<Artist, Integer> getArtistDao() {  
		try {
			if (artistDao == null) {
				artistDao = getDao(Artist.class);
			}
			return artistDao;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		return null;
 } 
 
 public Dao<Artwork, Integer> getArtworkDao() {  
		try {
			if (artworkDao == null) {
				artworkDao = getDao(Artwork.class);
			}
			return artworkDao;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		return null;
 } 
 
 public Dao<ArtworkFeedback, Integer> getArtworkFeedbackDao() {  
		try {
			if (artworkFeedbackDao == null) {
				artworkFeedbackDao = getDao(ArtworkFeedback.class);
			}
			return artworkFeedbackDao;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		return null;
 }
 
 public Dao<Walk, Integer> getWalkDao() {  
		try {
			if (walkDao == null) {
				walkDao = getDao(Walk.class);
			}
			return walkDao;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		return null;
 }
 
 public Dao<Waypoint, Integer> getWaypointDao() {  
		try {
			if (waypointDao == null) {
				waypointDao = getDao(Waypoint.class);
			}
			return waypointDao;
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		return null;
 }
  
  
//  Checks whether the table was upgraded or it's first time installation
  public boolean isUpgraded(){
	  return isUpgraded;
  }
 
  public Artwork getArtistsArtwork(Artist artist) {
	  try {
		// Passing the Artist object to eq on the foreign column compares against that artist's id.
		// queryForFirst returns null when the artist has no artwork, and only one artwork is
		// returned even if there are several.
		return getArtworkDao().queryBuilder().where().eq("artist_id", artist).queryForFirst();
	  } catch (SQLException e) {
		e.printStackTrace();
	  }
	  return null;
  }
  
  /**
   * When isNorwegian is true, returns the Norwegian value, otherwise the English one. If the
   * name is unknown, setting is null and the resulting exception yields a placeholder: "intro"
   * gives "intro is not defined".
   */
  public String getSettingText(String name, boolean isNorwegian) {
		Setting setting = null;
		String text = null;
		try {
			setting = getSettingsDao().queryBuilder().where()
					.eq("name", name).queryForFirst();
			
			// A setting that matches but has no value in the chosen language returns null rather
			// than the placeholder, because no exception is thrown.
			if(isNorwegian) {
				text = setting.getValue();
			} else {
				text = setting.getValueEn();
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			text = name + " is not defined";
		}
		return text;
	}
  
  public static Type getType(Double category){	 
	  if(category==null){
		  return null;
	  }
	  // intValue truncates toward zero: 1.7 gives 1 and HISTORY, and -0.5 gives 0 and ART. Any
	  // other result, such as 3, falls through to null.
	  int value = category.intValue();
	  switch(value){
		case 0: return Type.ART; 
		case 1: return Type.HISTORY;
		case 2: return Type.NATURE; 
	  }
	  return null;
  }
}
