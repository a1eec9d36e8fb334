/*
 * Decodes Base64 text to bytes and, when the decoded bytes start with the GZIP header, inflates
 * them. decodeCompressed turns the string into bytes, calls decodeBase64, then checks the first
 * two decoded bytes and streams them through GZIPInputStream. decodeBase64 looks up each input
 * byte in decodeTable, skips whitespace, gathers significant characters in groups of four and
 * hands each full group to decode4to3, which writes one to three bytes depending on where '='
 * padding appears. Both static tables are read-only and shared by all calls.
 */
package com.briravio.portal.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/** Decodage Base64, avec decompression GZIP si les donnees decodees sont compressees */
public class Base64Codec {
  
  private static final byte[] alphabet = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };
  /**
   * Indexed by 7-bit character code: entries 0 to 63 are the 6-bit value of a Base64 character, -5
   * marks whitespace, -1 marks '=', and -9 marks any other character, which decodeBase64 rejects.
   */
  private static final byte[] decodeTable = { -9, -9, -9, -9, -9, -9, -9, -9, -9, -5, -5, // Whitespace: Tab and Linefeed
      -9, -9, -5, // Whitespace: Carriage Return
      -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, // Decimal 14 - 31
      -5, // Whitespace: Space
      -9, -9, -9, -9, -9, -9, -9, -9, -9, -9, // Decimal 33 - 42
      62, // Plus sign at decimal 43
      -9, -9, -9, 63, // Slash at decimal 47
      52, 53, 54, 55, 56, 57, 58, 59, 60, 61, // Numbers zero through nine
      -9, -9, -9, -1, -9, -9, -9, // Equal sign at decimal 61
      0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, // Letters 'A' through 'N'
      14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, -9, -9, -9, -9, -9, -9, // Letters 'O' through 'Z'
      26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, // Letters 'a' through 'm'
      39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, // Letters 'n' through 'z'
      -9, -9, -9, -9 // Decimal 123 - 126
  };
  
  /**
   * Packs four 6-bit values into the low 24 bits of an int and writes the top one, two or three
   * bytes; the return value is the byte count, which the caller adds to its output offset.
   */
  private static int decode4to3( byte[] source, int srcOffset, byte[] destination, int dstOffset) {
    int outBuff = -1;
    // '=' as the third character means only the first two characters carry data, i.e. 12 bits, of
    // which only the top 8 form a byte.
    if(source[srcOffset +2]==61) {
        outBuff = ( ((decodeTable[source[srcOffset]]& 0xFF)<<18)
                    | ((decodeTable[source[srcOffset+1]]& 0xFF)<<12) );
        // Shifting the 24-bit group right by 16 leaves just its top byte, so the (byte) cast below
        // keeps exactly that byte.
        outBuff >>>= 16;
        destination[dstOffset] = (byte)outBuff;
        return 1;
    } else if(source[srcOffset +3]==61){
        // '=' only as the fourth character leaves 18 bits, enough for two whole bytes taken from
        // bits 23-16 and 15-8.
        outBuff = ( ((decodeTable[source[srcOffset]]& 0xFF)<<18)
                     | ((decodeTable[source[srcOffset+1]]& 0xFF)<<12)
                     | ((decodeTable[source[srcOffset+2]]& 0xFF) <<6) );

        destination[dstOffset] = (byte)(outBuff >>> 16);
        destination[dstOffset+1] = (byte)(outBuff >>> 8);
        return 2;
    } else {
      try {
        // Example: sextets 19, 22, 5, 46 give 19<<18 | 22<<12 | 5<<6 | 46 = 5071214, whose three
        // bytes are 77, 97 and 110.
        outBuff = ( ((decodeTable[source[srcOffset]]& 0xFF)<<18)
                     | ((decodeTable[source[srcOffset+1]]& 0xFF)<<12)
                     | ((decodeTable[source[srcOffset+2]]& 0xFF) <<6)
                     | ( (decodeTable[source[srcOffset+3]]& 0xFF) ) );
                                    // The group never exceeds 24 bits, so signed and unsigned
                                    // shifts give the same bytes here.
                                    destination[dstOffset] = (byte)(outBuff >> 16);
      destination[dstOffset + 1] = (byte)(outBuff >> 8);
      destination[dstOffset + 2] = (byte)outBuff;
        return 3;
      } catch(Exception e) {
        // On any exception the four input bytes and their table entries are printed, and -1 is
        // returned instead of a byte count.
        System.out.println(""+source[srcOffset]+  ": " +(decodeTable[source[srcOffset]]) );
        System.out.println(""+source[srcOffset+1]+": " +(decodeTable[source[srcOffset+1]]) );
        System.out.println(""+source[srcOffset+2]+": " +(decodeTable[source[srcOffset+2]]) );
        System.out.println(""+source[srcOffset+3]+": " +(decodeTable[source[srcOffset+3]]) );
        return -1;
      }
    }
  }
  
  public static byte[] decodeCompressed(String data) {
    // getBytes uses the platform default charset, which does not change Base64 text since it is
    // plain ASCII.
    final byte[] rawData = data.getBytes();
    final byte[] structuredData = decodeBase64(rawData, 0, rawData.length);
    byte[] finalData = structuredData;
    // The first byte goes into the low 8 bits and the second into the high 8 bits before comparing
    // with the constant; at least four decoded bytes are required, and a null result from
    // decodeBase64 skips inflation and is returned as null.
    if(( structuredData != null && structuredData.length >= 4 ) && 35615 == ((structuredData[0] & 0xFF) | ((structuredData[1] << 8) & 0xFF00)) ) { // GZIP magic number, use streams.
      GZIPInputStream in = null;
      ByteArrayOutputStream b = null;
      ByteArrayInputStream bi = null;
      try {
        byte[] actorCode = new byte[2048];
        b = new ByteArrayOutputStream();
        bi = new ByteArrayInputStream(structuredData);
        in = new GZIPInputStream(bi);
        // Reads in 2048-byte chunks until read returns a negative count at end of stream,
        // appending each chunk to the output buffer.
        while ( true ) {
          int readActor = in.read(actorCode);
          if ( readActor < 0 ) { break; }
          b.write(actorCode, 0, readActor );
        } // end while: reading input
        finalData = b.toByteArray();
        } catch ( java.io.IOException ioexc ) {
          // on error the decoded, still compressed data is returned
        } finally {
          // Each close is guarded on its own, so a stream left null by an earlier failure does not
          // stop the others from closing.
          try { b.close(); } catch(Exception e) {}
          try { in.close(); } catch(Exception e) {}
          try { bi.close(); } catch(Exception e) {}
        }
      }
      return finalData;
  }
  
  public static byte[] decodeBase64( byte[] source, int off, int len )
  {
      // Three bytes per four characters is an upper bound, since whitespace and padding only
      // reduce the output; the exact length is trimmed at the end.
      byte[] decoded = new byte[ (len*3)/4 ];
      byte[] buffer = new byte[ 4 ];
      
      int b4pos = 0;
      int decodedLength = 0;
      
      for( int i = off; i < off+len; i++ )
      {
          // Dropping the high bit turns negative byte values into table indexes instead of
          // negative ones.
          byte sbiCrop = (byte)(source[i] & 0x7f); // only the low 7 bits
          byte sbiDecode = decodeTable[ sbiCrop ];
         
          // Codes of -5 and above are whitespace, '=' or data; anything lower ends decoding with a
          // message and a null result.
          if( sbiDecode >= -5) // whitespace, equals and "good"
          {
              if( sbiDecode >= -1 ) // Not whitespace: equals sign or valid character
              {
                  buffer[ b4pos++ ] = sbiCrop;
                 
                  // A group is decoded only once four significant characters are held; characters
                  // left over at the end without a full group produce no output.
                  if( b4pos > 3 )
                  {
                      decodedLength += decode4to3( buffer, 0, decoded, decodedLength );
                      b4pos = 0;
                     
                      // '=' closing a group marks the end, so any input after it is ignored.
                      if( sbiCrop == '=' ) // An equals sign here means we've reached the end.
                          break;
                  }
              }
          } else {
              System.err.println( "Bad Base64 input character at " + i + ": " + source[i] + "(decimal)" );
              return null;
          }
             
      } // end for: each input character
     
      // Copies just the bytes actually written, dropping the unused tail of the over-sized buffer.
      byte[] out = new byte[ decodedLength ];
      System.arraycopy( decoded, 0, out, 0, decodedLength );
      return out;
  }
}
