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
	try {
		InputStream stream = BitmapFontCanvas.openResource(this.getClass(), sound);
		player = Manager.createPlayer(stream, "audio/midi");
		// A loop count of -1 repeats the sound until the player is stopped.
		player.setLoopCount(-1);
		player.start();
		// Any failure is swallowed. player may then already refer to a new, possibly unstarted
		// player.
		stream.close();
	} catch (Exception e) {}
	return;
	}
	
		public final void release() {
		try {
			// Only players in the STARTED state are stopped and closed. Stopped players stay
			// allocated.
			if(player.getState() == Player.STARTED) {
				player.stop();
				player.deallocate();
				player.close();
			}
			if(backupPlayer.getState() == Player.STARTED) {
				backupPlayer.stop();
				backupPlayer.deallocate();
				backupPlayer.close();
			}
		} catch (Exception ex) {}
		return;
	}
	
	/**
	* Stops the current midi sound.
	*/
	public final void stop() {
		try {
			player.stop();
		} catch(Exception ex) {}
		return;
	}
	
	/**
	* Resumes the current midi sound.
	*/
	public final void resume() {
		try {
			// Nothing plays while sound is disabled. A failed start closes the player and sets it
			// to null, so play is needed again.
			if(Game.soundEnabled) {
				System.out.println("resume:Sound");
				player.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			player.deallocate();
			player.close();
			player = null;
		}
		return;
	}
}
