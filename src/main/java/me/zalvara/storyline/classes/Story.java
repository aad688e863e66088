package me.zalvara.storyline.classes;

import java.util.List;
import java.util.UUID;

/**
 * One storyline: its id, the UUID of the player who owns it and its lines. getLines hands back the
 * list itself, so a caller may change it in place.
 */
public class Story {
	private String id;
	private UUID ownerUUID;
	private List<String> lines;
	
	public Story(String id, UUID ownerUUID, List<String> lines) {
		this.id = id;
		this.ownerUUID = ownerUUID;
		this.lines = lines;
	}
	
	public String getId() {
		return id;
	}
	
	public UUID getOwnerUUID() {
		return ownerUUID;
	}
	
	public List<String> getLines() {
		return lines;
	}
	
	public void setLines(List<String> lines) {
		this.lines = lines;
	}
}
