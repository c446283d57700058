package com.welbevex.pagancalendar.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Questa classe prende in carico gli elementi dentro un file JSON.
 */

public class JSONParser {

    /**
     * Questo metodo carica l'elemento JSON
     */
    public JSONObject getJSONFromUrl(String url){
        // Variables are declared outside the try so the finally block can close whatever was
        // opened.
        URL toRequest = null;
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        StringBuffer buffer = null;
        JSONObject jObject = null;
        try {
            //Apro URL Connection
            toRequest = new URL(url);
            connection = (HttpURLConnection) toRequest.openConnection();
            connection.connect();
            //Leggo il risultato grezzo
            InputStream stream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            buffer = new StringBuffer();
            String line = "";
            // readLine drops line breaks, which JSON does not need between tokens.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            String json = buffer.toString();
            // Parsing stringa in oggetto JSON
            jObject = new JSONObject(json);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally{
            //Chiudo le conessioni in qualsiasi caso
            if (connection != null)
                connection.disconnect();
            if(reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
		//Ritorno l'oggetto JSON
        return jObject;
    }

}
