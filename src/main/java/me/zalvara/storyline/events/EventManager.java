/*
 * Creates one PlayerEvents instance in the constructor and exposes it through a getter and a
 * setter that can replace it.
 */
package me.zalvara.storyline.events;

public class EventManager {



	private PlayerEvents playerEvents = null;
	
	
	public EventManager() {
		setPlayerEvents(new PlayerEvents());
		
		
		
		
	}
	
	//GETTERS AND SETTERS
	public PlayerEvents getPlayerEvents() {
		return playerEvents;
	}
	public void setPlayerEvents(PlayerEvents playerEvents) {
		this.playerEvents = playerEvents;
	}
	
}
