/*
 * Holds an int XOR-masked with a fixed constant, read and changed through getValue, set and
 * increment. It can also save the value to a "checksum/number" string and load it back, where the
 * checksum is a CRC32 over the number text plus a caller-supplied key. decode only accepts strings
 * made by encode with the same key.
 */
package tk.teldenia.hexamania.util;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class SecureIntegerHolder {

    // Value kept XOR-masked in memory; the initial state is a masked zero.
    public int encryptedValue = 0x4A5294A5;
    /**
     * Shared by encode and decode, so each resets it before hashing to keep earlier bytes out of
     * the checksum.
     */
    public CRC32 crc = new CRC32();

    public void clear(){
        encryptedValue = 0x4A5294A5;
    }

    /**
     * Any input without exactly two slash-separated parts, with a bad number, or with a mismatched
     * checksum ends as a masked zero.
     */
    public void decode(String val,String key){
        String[] parts = val.split("/");
        if(parts.length!=2){
            encryptedValue = 0x4A5294A5;
            return;
        }
        try {
            long storedCrc = Long.parseLong(parts[0]);
            String data = parts[1] + key;
            byte[] bytes = data.getBytes("UTF-8");
            crc.reset();
            crc.update(bytes);

            if(storedCrc!=crc.getValue()){
                encryptedValue = 0x4A5294A5;
                return;
            }

            // Removes the 7 that encode adds; the stored number is already masked, so no XOR is
            // applied here.
            encryptedValue = Integer.parseInt(parts[1])-7;
        } catch (Exception e) {
            encryptedValue = 0x4A5294A5;
        }
    }

    public String encode(String key){
        String encoded ="";
        try {
            // Saves the masked value, not the plain one, offset by 7.
            int v = (encryptedValue)+7;
            String data = v + key;
            byte[] bytes = data.getBytes("UTF-8");
            crc.reset();
            crc.update(bytes);

            encoded=crc.getValue()+"/"+(v);
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    public int getValue(){
        return encryptedValue ^ 0x4A5294A5;
    }

    public void increment(int amount){
        // Unmasks, adds, then masks again; e.g. set(5) then increment(3) makes getValue return 8,
        // with normal int overflow wrapping.
        encryptedValue = ((encryptedValue ^ 0x4A5294A5)+amount) ^ 0x4A5294A5;
    }

    public void set(int value){
        encryptedValue = value ^ 0x4A5294A5;
    }
}
