package com.braletra.ekeberg.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * A visitor's interpretation of an artwork, stored through ORMLite and parsed with Gson; the id
 * is stored as "_id" so a cursor adapter can list it.
 */
public class ArtworkFeedback {

	@DatabaseField(id = true, columnName = "_id")
	private Integer id;

	/**
	 * Without foreignAutoRefresh, an artwork read back from the database has only its id filled
	 * in.
	 */
	@DatabaseField(foreign = true, columnName = "artwork_id")
	private Artwork artwork;

	/**
	 * Has no DatabaseField, so it is not stored; fetchArtworkFeedback resolves it into artwork.
	 */
	@SerializedName("artwork_id")
	private Integer artworkId;

	@DatabaseField
	private String name;

	/**
	 * Boxed, so feedback given without an age keeps null.
	 */
	@DatabaseField
	private Double age;

	@DatabaseField
	private String text;

	@SerializedName("created_at")
	@DatabaseField
	private Date createdAt;

	public ArtworkFeedback() {
	}

	/**
	 * The artwork_id column is written from this artwork's id, so it must be set from artworkId
	 * before storing.
	 */
	public void setArtwork(Artwork artwork) {
		this.artwork = artwork;
	}

	public Integer getArtworkId() {
		return artworkId;
	}

	public String getName() {
		return name;
	}

	public Double getAge() {
		return age;
	}

	public String getText() {
		return text;
	}
}
