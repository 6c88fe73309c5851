package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MidiPlayer {
	
	// the current player and a second player that release() also stops
	public Player player, backupPlayer;
	
	/**
	* Plays a sound in "audio/midi" format indefinitely.
	* @param sound the resource address of the sound
	*/
	public final void play(String sound) {
	InputStream stream = null;
	try {
		stream = BitmapFontCanvas.openResource(this.getClass(), sound);
		player = Manager.createPlayer(stream, "audio/midi");
		// A loop count of -1 repeats the sound until the player is stopped.
		player.setLoopCount(-1);
		player.start();
	} catch (Exception e) {
		// player may then already refer to a new, possibly unstarted player.
		e.printStackTrace();
	}
	try {
		stream.close();
	} catch (Exception e) {}
	}
	
		public final void release() {
		try {
			// Started and stopped players are stopped, deallocated and closed.
			if(player.getState() != Player.CLOSED) {
				player.stop();
				player.deallocate();
				player.close();
			}
			if(backupPlayer.getState() != Player.CLOSED) {
				backupPlayer.stop();
				backupPlayer.deallocate();
				backupPlayer.close();
			}
		} catch (Exception ex) {}
	}
	
	/**
	* Stops the current midi sound.
	*/
	public final void stop() {
		try {
			player.stop();
		} catch(Exception ex) {}
	}
	
	/**
	* Resumes the current midi sound.
	*/
	public final void resume() {
		try {
			// Nothing plays while sound is disabled or there is no player. A failed start closes
			// the player and sets it to null, so play is needed again.
			if(Game.soundEnabled && player != null) {
				System.out.println("resume:Sound");
				player.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			player.deallocate();
			player.close();
			player = null;
		}
	}
}
