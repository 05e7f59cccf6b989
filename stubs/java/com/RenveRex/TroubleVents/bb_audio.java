/* Replacement for the translator's runtime (audio module): sounds and the looping tune through one SoundPool. */
package com.RenveRex.TroubleVents;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

class bb_audio{
	static SoundPool g_Pool;
	static int g_Tune=0;
	static int g_TuneStream=0;
	static int g_TuneLoop=0;
	static SoundPool g_Pool(){
		if(g_Pool==null){
			g_Pool=new SoundPool.Builder().setMaxStreams(8).build();
			g_Pool.setOnLoadCompleteListener((t_pool,t_id,t_status)->{
				if(t_id==g_Tune){
					g_TuneStream=t_pool.play(t_id,1.0f,1.0f,1,g_TuneLoop!=0?-1:0,1.0f);
				}
			});
		}
		return g_Pool;
	}
	static int g_LoadSound(String t_path){
		try(AssetFileDescriptor t_fd=bb_app.g_Activity.getAssets().openFd(t_path)){
			return g_Pool().load(t_fd,1);
		}catch(java.io.IOException t_e){
			return 0;
		}
	}
	// pan -1 left to 1 right, rate 1 normal.
	static int g_PlaySound(int t_id,float t_vol,float t_pan,float t_rate){
		g_Pool().play(t_id,t_vol*Math.min(1.0f,1.0f-t_pan),t_vol*Math.min(1.0f,1.0f+t_pan),1,0,Math.max(0.5f,Math.min(2.0f,t_rate)));
		return 0;
	}
	static int g_PlayMusic(String t_path,int t_loop){
		// Always gives 0, even when the file fails to load, whereas the real runtime's PlayMusic
		// gives -1 on failure.
		g_StopMusic();
		g_TuneLoop=t_loop;
		g_Tune=g_LoadSound(t_path);
		return 0;
	}
	static int g_StopMusic(){
		if(g_Tune!=0){
			g_Pool().stop(g_TuneStream);
			g_Pool().unload(g_Tune);
			g_Tune=0;
		}
		return 0;
	}
}
