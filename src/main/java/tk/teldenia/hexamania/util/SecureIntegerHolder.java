package tk.teldenia.hexamania.util;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class SecureIntegerHolder {

    // Value kept XOR-masked in memory; the initial state is a masked zero.
    public int encryptedValue = 0x4A5294A5;
    public CRC32 crc = new CRC32();

    public void clear(){
        encryptedValue = 0x4A5294A5;
    }

    /**
     * Expects "crc/value". A wrong shape, a parse failure, or a CRC that doesn't match the value
     * text plus key resets to the masked zero.
     */
    public void decode(String val,String key){
        String[] s = val.split("/");
        if(s.length!=2){
            encryptedValue = 0x4A5294A5;
            return;
        }
        try {
            long a = Long.parseLong(s[0]);
            String data = s[1] + key;
            byte[] bytes = data.getBytes("UTF-8");
            crc.reset();
            crc.update(bytes);

            if(a!=crc.getValue()){
                encryptedValue = 0x4A5294A5;
                return;
            }

            encryptedValue = Integer.parseInt(s[1])-7;
        } catch (Exception e) {
            encryptedValue = 0x4A5294A5;
        }
    }

    public String encode(String key){
        String sCrc ="";
        try {
            int v = (encryptedValue)+7;
            String data = v + key;
            byte[] bytes = data.getBytes("UTF-8");
            crc.reset();
            crc.update(bytes);

            sCrc=crc.getValue()+"/"+(v);
        } catch (UnsupportedEncodingException e) {
        }
        return sCrc;
    }

    public int getValue(){
        // XOR with the same mask undoes set(): set(5) then getValue() returns 5.
        return encryptedValue ^ 0x4A5294A5;
    }

    public void increment(int a){
        // Unmasks, adds and masks again, so the field never holds the plain value. Overflow wraps
        // like int addition.
        encryptedValue = ((encryptedValue ^ 0x4A5294A5)+a) ^ 0x4A5294A5;
    }

    public void set(int a){
        encryptedValue = a ^ 0x4A5294A5;
    }
}
