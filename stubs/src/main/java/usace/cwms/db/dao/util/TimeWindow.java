// Stand-in for usace.cwms.db.dao: a window from a start to an end date.
package usace.cwms.db.dao.util;

import java.util.Date;

public class TimeWindow {
	private final Date _startDate;
	private final Date _endDate;

	public TimeWindow(Date startDate, Date endDate) {
		_startDate = startDate;
		_endDate = endDate;
	}

	public Date getStartDate() {
		return _startDate;
	}

	public Date getEndDate() {
		return _endDate;
	}
}
