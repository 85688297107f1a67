-- Baza rankingpsg dla MySqlExport i MySqlExportUpdate (kolejność kolumn jak w ich INSERT).
CREATE DATABASE IF NOT EXISTS rankingpsg CHARACTER SET utf8mb4 COLLATE utf8mb4_polish_ci;
USE rankingpsg;

CREATE TABLE IF NOT EXISTS wojewodztwo (
  idwoj INT NOT NULL PRIMARY KEY,
  wojpl VARCHAR(40) NOT NULL
);

CREATE TABLE IF NOT EXISTS clubs (
  abbr VARCHAR(10) NOT NULL PRIMARY KEY,
  clubpl VARCHAR(100) NOT NULL,
  idwoj INT NOT NULL
);

CREATE TABLE IF NOT EXISTS player (
  idegd VARCHAR(10) NOT NULL PRIMARY KEY,
  namepl VARCHAR(100) NOT NULL,
  club VARCHAR(10) NOT NULL,
  `rank` INT NOT NULL,
  rank_str VARCHAR(8) NOT NULL,
  rankmax INT NOT NULL,
  rankmax_str VARCHAR(8) NOT NULL,
  gor INT NOT NULL,
  lasttour VARCHAR(12) NOT NULL,
  lasttour_date DATE,
  country VARCHAR(4) NOT NULL,
  playerarch TINYINT NOT NULL
);

CREATE TABLE IF NOT EXISTS psgyear (
  idegd VARCHAR(10) NOT NULL,
  year INT NOT NULL,
  ifmember TINYINT NOT NULL,
  PRIMARY KEY (idegd, year)
);

CREATE TABLE IF NOT EXISTS tournament (
  tour VARCHAR(12) NOT NULL PRIMARY KEY,
  tourdate DATE,
  type VARCHAR(4) NOT NULL,
  participants INT NOT NULL,
  country VARCHAR(4) NOT NULL,
  city VARCHAR(100) NOT NULL,
  description VARCHAR(255) NOT NULL,
  tourarch TINYINT NOT NULL
);

CREATE TABLE IF NOT EXISTS playertour (
  tour VARCHAR(12) NOT NULL,
  idegd VARCHAR(10) NOT NULL,
  tourdate DATE,
  country VARCHAR(4) NOT NULL,
  `rank` INT NOT NULL,
  rank_str VARCHAR(8) NOT NULL,
  win INT NOT NULL,
  games INT NOT NULL,
  gor1 INT NOT NULL,
  gor2 INT NOT NULL,
  PRIMARY KEY (tour, idegd)
);

CREATE TABLE IF NOT EXISTS playerrankcomment (
  idcomment INT NOT NULL PRIMARY KEY,
  comment VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS playerrank (
  idegd VARCHAR(10) NOT NULL,
  `rank` INT NOT NULL,
  rank_str VARCHAR(8) NOT NULL,
  idcomment INT NOT NULL,
  PRIMARY KEY (idegd, `rank`)
);
