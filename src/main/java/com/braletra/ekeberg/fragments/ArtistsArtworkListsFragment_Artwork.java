/*
 * Lists every artwork sorted by its own name through an ORMLite cursor loader registered as loader
 * 2 in the activity's loader manager. The database helper is acquired in onCreate and released in
 * onDestroy. The view and click flow match the artist-sorted list: a row tap reads the Artwork
 * from the view holder and pushes an ArtistDetailFragment.
 */
package com.braletra.ekeberg.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.adapters.ArtworksAdapter;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.models.Artwork;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.support.extras.OrmliteCursorLoader;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;

public class ArtistsArtworkListsFragment_Artwork extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private EkebergDatabaseHelper ekebergDatabaseHelper;
	
	private ListView listView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Paired with releaseHelper in onDestroy, and needed before the loader is started from
        // onCreateView.
        this.ekebergDatabaseHelper = OpenHelperManager.getHelper(getActivity(), EkebergDatabaseHelper.class);
    }

    @Override
    public void onDestroy() {
        
    	super.onDestroy();
    	
    	OpenHelperManager.releaseHelper();
    }
    
    // Loader id 2: artworks ordered by name
    private void fetchArtworks()
    {
    	// Restarts an existing loader so its results bind to the freshly inflated list; otherwise
    	// initializes it. Id 2 keeps it apart from the artist-sorted list's id 1 in the shared
    	// activity manager.
    	Loader<Object> loader = getActivity().getSupportLoaderManager().getLoader(2);
    	if (loader != null)
    	{
    		getActivity().getSupportLoaderManager().restartLoader(2, null, this);
    	}
    	else {
    		getActivity().getSupportLoaderManager().initLoader(2, null, this);
    	}
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.fragment_artists_artworks_lists_artworks, container, false);
		
		// Liste
		listView = (ListView)view.findViewById(R.id.ListView_Artworks);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
				Artwork artwork = null;
				
				try
				{
					// A missing or foreign tag is swallowed, leaving artwork null and the tap
					// ignored.
					ArtworksAdapter.ViewHolder viewHolder = (ArtworksAdapter.ViewHolder) view.getTag();

					artwork = viewHolder.item;
				}
				catch(Exception e)
				{
					
				}
				
				if(artwork != null)
				{
					ArtistDetailFragment fragment = new ArtistDetailFragment();
					fragment.setArtist(artwork.getArtist());
					fragment.setArtwork(artwork);
					
					MainActivity mainActivity = (MainActivity)getActivity();
					if(mainActivity !=  null)
					{
						mainActivity.replaceFragmentWithBackstack(fragment);
					}
				}
			}
		});
		
		fetchArtworks();
		
		return view;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	
		OrmliteCursorLoader artworkWithArtistLoader = null;

		try {
		
			// SELECT * FROM artwork ORDER BY name;
			PreparedQuery<Artwork> preparedCursorQuery = ekebergDatabaseHelper.getArtworkDao().queryBuilder().orderBy("name", true).prepare();
			
			// On failure the trace is printed and null is returned instead of a loader.
			artworkWithArtistLoader = new OrmliteCursorLoader<Artwork>(getActivity(), (BaseDaoImpl<Artwork, Integer>)ekebergDatabaseHelper.getArtworkDao(), preparedCursorQuery);
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return artworkWithArtistLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		
		// Passes true, where the artist-sorted list passes false; each finished load installs a
		// new adapter.
		ArtworksAdapter artworksAdapter = new ArtworksAdapter(getActivity(), cursor, ((OrmliteCursorLoader)loader).getQuery(), true);
		
		listView.setAdapter(artworksAdapter);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) { }
}
