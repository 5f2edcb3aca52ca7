// Stand-in for usace.cwms.db.dao: one time series value with its time and quality.
package usace.cwms.db.dao.util;

import java.util.Date;

public class TimeValueQuality {
	private Date _time;
	private double _value;
	private int _quality;

	public Date getTime() {
		return _time;
	}

	public void setTime(Date time) {
		_time = time;
	}

	public double getValue() {
		return _value;
	}

	public void setValue(double value) {
		_value = value;
	}

	public int getQuality() {
		return _quality;
	}

	public void setQuality(int quality) {
		_quality = quality;
	}
}
