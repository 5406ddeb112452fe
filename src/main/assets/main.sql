CREATE TABLE tb_user (id INTEGER PRIMARY KEY, userIdx INTEGER, userName VARCHAR, userPassword VARCHAR);
CREATE TABLE tb_news (id INTEGER PRIMARY KEY, userIdx INTEGER, friendIdx INTEGER, content VARCHAR, time VARCHAR);
CREATE TABLE tb_msg_friend (id INTEGER PRIMARY KEY, userIdx INTEGER, friendIdx INTEGER, friendName VARCHAR);
CREATE TABLE tb_msg_group (id INTEGER PRIMARY KEY, userIdx INTEGER, groupIdx INTEGER, groupName VARCHAR);
