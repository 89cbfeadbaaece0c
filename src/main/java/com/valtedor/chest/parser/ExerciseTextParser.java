package com.valtedor.chest.parser;

import com.valtedor.chest.pojo.ExercisesData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**PARSES A JSON ARRAY OF EXERCISE GUIDE TEXTS INTO EXERCISESDATA OBJECTS.
 */
public class ExerciseTextParser {
    /**
     * Only "guide" is read from each element. An unparsable string gives an empty list. An element
     * without "guide" makes getString throw, which ends the loop and keeps only the earlier
     * elements.
     */
    public ArrayList<ExercisesData> getData(String pObject){	
    	
    	ArrayList<ExercisesData> alleSyncData = new ArrayList<ExercisesData>();
		   try{		        
			   
		         JSONArray jArray = new JSONArray(pObject);
		         // Extract data from json and store into ArrayList as class objects
		         try{
		           if(jArray!=null && jArray.length() > 0)
		           {
		             for(int i=0;i<jArray.length();i++){
		            	 ExercisesData syncData = new ExercisesData();

		            	 JSONObject c = jArray.getJSONObject(i);
		            	 syncData.setGuide(c.getString("guide"));
		            	 alleSyncData.add(syncData);
		             }
		           }
		         }catch(Exception e){
		        	 System.out.println(e);
		         }
		   }catch(JSONException e){
				// impossible to get Data!
		   } 
		return alleSyncData;
    }
}
