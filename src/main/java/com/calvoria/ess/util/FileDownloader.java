/*
 * Downloads a URL over HTTP into a file and also keeps the bytes in memory. downloadFile connects
 * and copies the response stream in 1 MiB chunks to both outputFile and a ByteArrayOutputStream,
 * then returns the collected bytes. A FileNotFoundException, a MalformedURLException or any other
 * IOException is printed and turns into a null return.
 */
package com.calvoria.ess.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader
{



    public static byte[] downloadFile(String url, File outputFile)
    {

        try {
            // A malformed url throws MalformedURLException here, which ends in the null return.
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.connect();



            // HttpURLConnection throws here for error statuses, for example a 404 raises
            // FileNotFoundException, and this happens before outputFile is opened.
            InputStream in = c.getInputStream();


            FileOutputStream fos=new FileOutputStream(outputFile);



            int byteSize = c.getContentLength();
            byte[] buffer = new byte[1024 * 1024];//just an arbitrary byte size
            int bufferLength = 0; //used to store a temporary size of the buffer
            // Also kept in memory so the downloaded bytes can be returned
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The loop ends when read returns -1 at the end of the stream, and each chunk is
            // written to both targets in the same order.
            while (( bufferLength = in.read(buffer)) > 0)
            {
                fos.write(buffer, 0, bufferLength);
                bos.write(buffer, 0, bufferLength);
            }
            fos.close();


            return bos.toByteArray();

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();

        } catch (MalformedURLException e)
        {
            e.printStackTrace();

        } catch (IOException e)
        {
            e.printStackTrace();

        }
        return null;


    }
}
