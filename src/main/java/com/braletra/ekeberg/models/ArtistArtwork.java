package com.braletra.ekeberg.models;

import com.j256.ormlite.field.DatabaseField;

/**
 * Join row linking an Artist to an Artwork through ORMLite foreign keys.
 */
public class ArtistArtwork {
	@DatabaseField(generatedId = true)
	private Integer id;
	
	@DatabaseField(foreign = true)
	private Artist artist;
	
	@DatabaseField(foreign = true)
	private Artwork artwork;
}
