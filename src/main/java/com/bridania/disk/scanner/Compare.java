/*
 * Orders size strings such as "1.5 MB" by splitting at the first space into a number and a unit,
 * comparing the numbers when the units match and otherwise ranking Bytes, KB, MB, then GB.
 */
package com.bridania.disk.scanner;

import java.util.Comparator;

public class Compare implements Comparator<String> {

	@Override
	public int compare(String str1, String str2) {
		int ret=0;
		float sz1=new Float(str1.substring(0,str1.indexOf(' ')));
		float sz2=new Float(str2.substring(0,str2.indexOf(' ')));
		String unit1=str1.substring(str1.indexOf(' ') ,str1.length()).trim();
		String unit2=str2.substring(str2.indexOf(' '),str2.length()).trim();
		if(unit1.equalsIgnoreCase(unit2))
		{
			// Equal numbers in the same unit return 0, so a TreeMap treats both strings as one
			// key.
			if(sz1>sz2)
				ret=1;
			else if	(sz1<sz2)
				ret=-1;
		}
		else{
			if(unit1.equalsIgnoreCase("GB"))
				ret=1;
			else if(unit2.equalsIgnoreCase("GB"))
				ret=-1;
			else if(unit1.equalsIgnoreCase("Bytes"))
				ret=-1;
			else if(unit2.equalsIgnoreCase("Bytes"))
				ret=1;
			else if(unit1.equalsIgnoreCase("MB"))
				ret=1;
			else
				ret=-1;
		}
		
		return ret;
	}

}
