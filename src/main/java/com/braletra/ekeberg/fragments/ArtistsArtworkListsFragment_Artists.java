/*
 * Lists every artwork joined with its artist, sorted by artist name, through an ORMLite cursor
 * loader registered as loader 1 in the activity's loader manager. onCreate acquires the database
 * helper and onDestroy releases it. onCreateView wires item clicks and starts or restarts the
 * loader, whose onCreateLoader builds the query. onLoadFinished wraps the cursor in an
 * ArtworksAdapter. Tapping a row reads the Artwork from the row's view holder and pushes an
 * ArtistDetailFragment for it onto the back stack.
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
import com.braletra.ekeberg.models.Artist;
import com.braletra.ekeberg.models.Artwork;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.support.extras.OrmliteCursorLoader;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

public class ArtistsArtworkListsFragment_Artists extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private EkebergDatabaseHelper ekebergDatabaseHelper;
	
	private ListView listView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Matched by releaseHelper in onDestroy; the helper must exist before onCreateView starts
        // the loader, since onCreateLoader reads it.
        this.ekebergDatabaseHelper = OpenHelperManager.getHelper(getActivity(), EkebergDatabaseHelper.class);
    }

    @Override
    public void onDestroy() {
        
    	super.onDestroy();
    	
    	OpenHelperManager.releaseHelper();
    }
    
    // Loader id 1: artworks ordered by artist
    private void fetchArtworks()
    {
    	// The loader lives in the activity's manager, so it can outlive this view; restarting
    	// re-runs the query for the new list, while initLoader creates it the first time. The id
    	// must differ from the 2 used by the name-sorted list.
    	Loader<Object> loader = getActivity().getSupportLoaderManager().getLoader(1);
    	if (loader != null)
    	{
    		getActivity().getSupportLoaderManager().restartLoader(1, null, this);
    	}
    	else {
    		getActivity().getSupportLoaderManager().initLoader(1, null, this);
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
					// Any failure here, such as a missing tag or a tag of another type, leaves
					// artwork null so the click does nothing.
					ArtworksAdapter.ViewHolder viewHolder = (ArtworksAdapter.ViewHolder) view.getTag();

					artwork = viewHolder.item;
				}
				catch(Exception e)
				{
					
				}
				
				if(artwork != null)
				{
					ArtistDetailFragment fragment = new ArtistDetailFragment();
					// The artist is taken from the artwork so the detail header matches the tapped
					// row.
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
		
		OrmliteCursorLoader artistWithArtworkLoader = null;
		
		try {
			
			QueryBuilder<Artwork, Integer> artworkQueryBuilder = ekebergDatabaseHelper.getArtworkDao().queryBuilder();
			QueryBuilder<Artist, Integer> artistQueryBuilderForEqual = ekebergDatabaseHelper.getArtistDao().queryBuilder();
			
			// Ordering is set on the joined artist builder, so the artworks come out by the
			// artist's name column, ascending.
			artistQueryBuilderForEqual.orderBy("name", true);
			
			QueryBuilder<Artwork, Integer> artworkQueryBuilderForEqual = artworkQueryBuilder.join(artistQueryBuilderForEqual);

			PreparedQuery<Artwork> preparedCursorQuery = artworkQueryBuilderForEqual.prepare();

			// If building the query throws, the trace is printed and a null loader is returned.
			artistWithArtworkLoader = new OrmliteCursorLoader<Artwork>(getActivity(), (BaseDaoImpl<Artwork, Integer>)ekebergDatabaseHelper.getArtworkDao(), preparedCursorQuery);
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return artistWithArtworkLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		
		// A new adapter replaces the old one on every load; false is passed where the name-sorted
		// list passes true.
		ArtworksAdapter artworksAdapter = new ArtworksAdapter(getActivity(), cursor, ((OrmliteCursorLoader)loader).getQuery(), false);

		listView.setAdapter(artworksAdapter);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) { }
}
