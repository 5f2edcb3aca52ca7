-- Stand-in for the missing database server: the schema and seed rows of the embedded H2 database.
SET IGNORECASE TRUE;
SET NON_KEYWORDS VALUE;
CREATE TABLE IF NOT EXISTS location(office_id VARCHAR, location_id VARCHAR, location_type VARCHAR,
  location_kind_id VARCHAR, public_name VARCHAR, long_name VARCHAR, latitude DOUBLE, longitude DOUBLE,
  elevation DOUBLE, horizontal_datum VARCHAR, vertical_datum VARCHAR, time_zone_name VARCHAR,
  county_name VARCHAR, state_initial VARCHAR, published_flag VARCHAR, active_flag BOOLEAN,
  map_name VARCHAR, map_description VARCHAR, map_latitude DOUBLE, map_longitude DOUBLE, map_datum VARCHAR,
  map_unit VARCHAR, map_note VARCHAR, vertical_datum_info VARCHAR, PRIMARY KEY(office_id, location_id));
CREATE TABLE IF NOT EXISTS location_kind(office_id VARCHAR, location_kind_code INT PRIMARY KEY,
  location_kind_id VARCHAR, parent_location_kind VARCHAR, representative_point VARCHAR, description VARCHAR);
MERGE INTO location_kind VALUES('ALL', 1, 'SITE', NULL, 'NONE', 'Any site'), ('ALL', 2, 'STREAM', 'SITE', 'MOUTH',
  'A stream'), ('ALL', 3, 'PROJECT', 'SITE', 'DAM', 'A dam');
CREATE TABLE IF NOT EXISTS location_alternative(office_id VARCHAR, location_id VARCHAR, alternative_id VARCHAR,
  alternative_type VARCHAR, alternative_name VARCHAR, alternative_value DOUBLE,
  FOREIGN KEY(office_id, location_id) REFERENCES location ON UPDATE CASCADE ON DELETE CASCADE);
CREATE TABLE IF NOT EXISTS loc_category(office_id VARCHAR, category_id VARCHAR, description VARCHAR,
  PRIMARY KEY(office_id, category_id));
CREATE TABLE IF NOT EXISTS loc_group(office_id VARCHAR, category_id VARCHAR, group_id VARCHAR,
  shared_alias_id VARCHAR, shared_ref_location_id VARCHAR, description VARCHAR,
  PRIMARY KEY(office_id, category_id, group_id));
CREATE TABLE IF NOT EXISTS loc_group_assignment(office_id VARCHAR, category_id VARCHAR, group_id VARCHAR,
  location_id VARCHAR, alias_id VARCHAR, attribute DOUBLE, attribute_value VARCHAR,
  PRIMARY KEY(office_id, category_id, group_id, location_id),
  FOREIGN KEY(office_id, location_id) REFERENCES location ON UPDATE CASCADE);
CREATE TABLE IF NOT EXISTS ts_group(office_id VARCHAR, category_id VARCHAR, group_id VARCHAR, description VARCHAR,
  PRIMARY KEY(office_id, category_id, group_id));
CREATE TABLE IF NOT EXISTS ts_group_assignment(office_id VARCHAR, category_id VARCHAR, group_id VARCHAR,
  ts_code BIGINT);
CREATE TABLE IF NOT EXISTS ts_id(ts_code BIGINT AUTO_INCREMENT PRIMARY KEY, office_id VARCHAR, cwms_ts_id VARCHAR,
  unit_id VARCHAR, time_zone_id VARCHAR, utc_offset INT, interval_forward DOUBLE, interval_backward DOUBLE,
  versioned BOOLEAN, active BOOLEAN, UNIQUE(office_id, cwms_ts_id));
CREATE TABLE IF NOT EXISTS ts_value(ts_code BIGINT, date_time TIMESTAMP WITH TIME ZONE,
  version_date TIMESTAMP WITH TIME ZONE, value DOUBLE, quality_code INT,
  PRIMARY KEY(ts_code, date_time, version_date), FOREIGN KEY(ts_code) REFERENCES ts_id);
CREATE TABLE IF NOT EXISTS unit_conversion(from_unit VARCHAR, to_unit VARCHAR, factor DOUBLE, addend DOUBLE,
  PRIMARY KEY(from_unit, to_unit));
MERGE INTO unit_conversion VALUES('ft', 'm', 0.3048, 0), ('m', 'ft', 3.280839895013123, 0),
  ('cfs', 'cms', 0.028316846592, 0), ('cms', 'cfs', 35.31466672148859, 0),
  ('F', 'C', 0.5555555555555556, -17.77777777777778), ('C', 'F', 1.8, 32);
CREATE TABLE IF NOT EXISTS parameter(office_id VARCHAR, parameter_id VARCHAR, unit_id VARCHAR, description VARCHAR);
MERGE INTO parameter KEY(parameter_id) VALUES(NULL, 'Elev', 'm', 'Elevation'), (NULL, 'Flow', 'cms', 'Flow'),
  (NULL, 'Temp', 'C', 'Temperature');
CREATE TABLE IF NOT EXISTS state(state_initial VARCHAR PRIMARY KEY, state_name VARCHAR);
MERGE INTO state VALUES('CA', 'California'), ('TX', 'Texas');
CREATE TABLE IF NOT EXISTS county(county_name VARCHAR, state_initial VARCHAR, PRIMARY KEY(county_name, state_initial));
MERGE INTO county VALUES('Sacramento', 'CA'), ('Yolo', 'CA'), ('Travis', 'TX');
CREATE TABLE IF NOT EXISTS property(office_id VARCHAR, prop_category VARCHAR, prop_id VARCHAR, prop_value VARCHAR,
  prop_comment VARCHAR);
CREATE TABLE IF NOT EXISTS xchg_set(office_id VARCHAR, xchg_set_id VARCHAR, description VARCHAR,
  filemgr_url VARCHAR, dss_filename VARCHAR, last_processed_time TIMESTAMP WITH TIME ZONE,
  PRIMARY KEY(office_id, xchg_set_id));
CREATE TABLE IF NOT EXISTS xchg_mapping(office_id VARCHAR, xchg_set_id VARCHAR, cwms_ts_id VARCHAR,
  dss_pathname VARCHAR, PRIMARY KEY(office_id, xchg_set_id, cwms_ts_id),
  FOREIGN KEY(office_id, xchg_set_id) REFERENCES xchg_set ON UPDATE CASCADE ON DELETE CASCADE);
CREATE TABLE IF NOT EXISTS data_stream(office_id VARCHAR, data_stream_id VARCHAR, use_criteria BOOLEAN,
  criteria VARCHAR, use_otf BOOLEAN, otf VARCHAR, PRIMARY KEY(office_id, data_stream_id));
CREATE TABLE IF NOT EXISTS queue_message(msg_id BIGINT AUTO_INCREMENT PRIMARY KEY, queue_name VARCHAR,
  enq_time TIMESTAMP WITH TIME ZONE DEFAULT CURRENT_TIMESTAMP, msg_text VARCHAR);
CREATE TABLE IF NOT EXISTS schema_version(version VARCHAR PRIMARY KEY);
MERGE INTO schema_version VALUES('Dev');
