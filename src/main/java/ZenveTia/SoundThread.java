package ZenveTia;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/*
 * Used to run the sounds in parallel with the main game,
 * so the game stays responsive while sounds are loaded and played.
 */

public final class SoundThread extends Thread {
	
	private EventQueue commands;
	
	private Player[] players;
	private int[] soundIds;
	private int playerCount;
	
	public SoundThread (EventQueue commands){
		this.commands = commands;
	}
	
	/**
	 * Blocks on the queue. Each event is id, sound index and path: 0 plays, 1 stops all, 8 closes
	 * all, 9 loads WAV, 10 loads MIDI; other ids are ignored.
	 */
	public final void run(){
		while(true){
			String[] event = commands.takeEvent();
			int id = Integer.parseInt(event[0]);
			int soundIndex = Integer.parseInt(event[1]);
			String path = event[2];
			
			if(id == 0){
				
				//play a loaded sound
				int slot = -1;
				
				for(int i=0;i<playerCount && slot == -1;i++){
					if(soundIds[i] == soundIndex && players[i] != null)slot = i;
				}
				
				if(slot != -1){
					
					try{
						players[slot].start();
					
					}catch(MediaException e){
					
						commands.reportError(e);
					
					}
					
				}else {
					commands.reportError(new IllegalArgumentException(new StringBuffer().append("No sound with index ").
							append(soundIndex).append(" is loaded.").toString()));
				}
				
			}else if(id == 1){
				
				//stop all sounds
				try{
					// An exception stops the loop, so later players are not stopped.
					for(int i = 0; i < playerCount; i++){
						if(players[i] != null)
							players[i].stop();
					}
					
				}catch(MediaException e){
					commands.reportError(e);
				}catch(IllegalStateException e){
					commands.reportError(e);
				}
				
			}else if(id == 8){
				
				//release all players
				for(int i=0; i < playerCount; i++){
					// Closed players stay in the arrays and playerCount is unchanged.
					if(players[i] != null)
						players[i].close();
				}
				
			}else if(id == 9){
				
				loadPlayer(path,soundIndex,"audio/x-wav");
				
			}else if(id == 10){
				
				loadPlayer(path,soundIndex,"audio/midi");
				
			}
			
		}
	}
	
	private void loadPlayer (String path, int index, String type){

		// The arrays grow by one on every load.
		Player[] temp = playerCount > 0 ? new Player[playerCount + 1] : new Player[1];
		int[] tempIndex = playerCount > 0 ? new int[playerCount + 1] : new int[1];

		for (int i=0; i < playerCount; i++) {
			temp[i] = players[i];
			tempIndex[i] = soundIds[i];
		}

		players = temp;
		soundIds = tempIndex;

		// The count rises before the player is created, so a failed load leaves a null slot with
		// id 0; play, stop and close skip it.
		playerCount++;

		try {

			InputStream inStream = getClass().getResourceAsStream(path);
			if(inStream == null)
				throw new IOException(new StringBuffer().append("No sound file ").append(path).toString());
			players[playerCount-1] = Manager.createPlayer(inStream,type);
			players[playerCount-1].realize();
			players[playerCount-1].prefetch();
			soundIds[playerCount - 1] = index;

		}catch(IOException e){

			commands.reportError(e);

		}catch(MediaException e){

			commands.reportError(e);

		}

		// Called after every load, whether it worked or not.
		commands.wakeUp();
	}

}
