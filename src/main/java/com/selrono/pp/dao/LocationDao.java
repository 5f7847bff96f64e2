/*
 * Reads every region code and name from the asset once, at construction, so each getLocation is
 * only a map lookup.
 */
package com.selrono.pp.dao;

import android.content.Context;

import com.selrono.pp.dao.domain.LocationDo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 地区名，来自 assets/region.txt（每行“编码,名称”）。
 */
public class LocationDao {
	private Map<Integer, String> names = new HashMap<Integer, String>();

	public LocationDao(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("region.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int comma = line.indexOf(',');
				// Lines with no comma, or starting with one, are skipped.
				if (comma > 0) {
					// The code part must parse as an integer. For example, "12,North" maps 12 to
					// "North", and a repeated code keeps the last name read.
					names.put(Integer.valueOf(line.substring(0, comma).trim()), line.substring(comma + 1).trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			// no region names: every name reads ""
		}
	}

	/**
	 * An unknown code gives a location with an empty name.
	 */
	public LocationDo getLocation(int id) {
		String name = names.get(id);
		return new LocationDo(name == null ? "" : name);
	}
}
