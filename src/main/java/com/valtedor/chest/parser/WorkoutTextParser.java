package com.valtedor.chest.parser;

import com.valtedor.chest.pojo.WorkoutsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**PARSES A JSON ARRAY OF WORKOUT DESCRIPTIONS INTO WORKOUTSDATA OBJECTS.
 */
public class WorkoutTextParser {
    /**
     * Only "desc" is read from each element. An unparsable string gives an empty list. An element
     * without "desc" makes getString throw, which ends the loop and keeps only the earlier
     * elements.
     */
    public ArrayList<WorkoutsData> getData(String pObject){	
    	
    	ArrayList<WorkoutsData> alleSyncData = new ArrayList<WorkoutsData>();
		   try{		        
			   
		         JSONArray jArray = new JSONArray(pObject);
		         // Extract data from json and store into ArrayList as class objects
		         try{
		           if(jArray!=null && jArray.length() > 0)
		           {
		             for(int i=0;i<jArray.length();i++){
		            	 WorkoutsData syncData = new WorkoutsData();

		            	 JSONObject c = jArray.getJSONObject(i);
		            	 syncData.setDesc(c.getString("desc"));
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
