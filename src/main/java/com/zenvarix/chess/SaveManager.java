/*
 * Writes and reads one save slot through Java serialization in a local file: a version int, a
 * formatted timestamp string, then the GameData object. load must read the fields in that same
 * order. Both methods print errors and carry on, so a failed save gives the caller no signal and a
 * failed load returns null.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveManager {
    public static void save(GameData gameData) {
        String localFile = SaveManager.slotFileName(0);
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        Date date = new Date();
        // The kk pattern gives hours from 1 to 24.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd kk':'mm':'ss");
        try{
            FileHandle handle = Gdx.files.local(localFile);
            fos = new FileOutputStream(handle.file());
            out = new ObjectOutputStream(fos);
            out.writeInt(1);
            out.writeObject(dateFormat.format(date));
            // GameData must be serializable; otherwise writeObject throws
            // NotSerializableException, an IOException caught below.
            out.writeObject(gameData);
        } catch(FileNotFoundException ex){
            ex.printStackTrace();
        } catch(IOException ex){
            ex.printStackTrace();
        } finally{
            if(out != null){
                try{out.close();} catch(IOException ex){
                    ex.printStackTrace();
                }
            }
            if(fos != null){
                try{fos.close();} catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    public static GameData load(){
        String localFile = SaveManager.slotFileName(0);
        FileInputStream fis = null;
        GameData gameData = null;
        ObjectInputStream in = null;
        try {
            FileHandle handle = Gdx.files.local(localFile);
            // With no save yet this returns null, and finally still runs with both streams null.
            if(!handle.exists()) return null;
            fis = new FileInputStream(handle.file());
            in = new ObjectInputStream(fis);
            in.readInt();
            // The timestamp is read only to move the stream past it to the GameData object.
            String savedDate = (String)in.readObject();
            gameData = (GameData)in.readObject();
        } catch(FileNotFoundException ex){
            ex.printStackTrace();
        } catch(ClassNotFoundException ex){
            ex.printStackTrace();
        } catch(IOException ex){
            ex.printStackTrace();
        } finally {
            if(in != null){
                try{
                    in.close();
                }catch(IOException ex){
                    ex.printStackTrace();
                }
            }
            if(fis != null){
                try{
                    fis.close();
                }catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
        return gameData;
    }

    private static String slotFileName (int slot) {
        // Slot 0 gives padNumber(1, 2), so the file name is chess01.sav.
        return "chess" + padNumber(slot + 1, 2) + ".sav";
    }
    // Left-pads the number with zeros to the given width
    private static String padNumber (int number, int size){
        String text = String.valueOf(number);
        for(int i = 0; i < size; i++) text = "0" + text;
        // For 1 and size 2 the text becomes 001 and the last two characters, 01, remain. A number
        // wider than size keeps only its rightmost digits, so 123 becomes 23.
        return text.substring(text.length() - size, text.length());
    }
}
