-- the peers the server knows: run by Dbconnection when its in-memory database opens
CREATE TABLE peers (
    peer VARCHAR(10) PRIMARY KEY,
    port INT NOT NULL,
    host VARCHAR(100) NOT NULL,
    load INT NOT NULL,
    previous_load BIGINT NOT NULL,
    started BOOLEAN NOT NULL
);
INSERT INTO peers VALUES ('PEER1', 7001, 'localhost', 0, 0, FALSE);
INSERT INTO peers VALUES ('PEER2', 7002, 'localhost', 0, 0, FALSE);
INSERT INTO peers VALUES ('PEER3', 7003, 'localhost', 0, 0, FALSE);
INSERT INTO peers VALUES ('PEER4', 7004, 'localhost', 0, 0, FALSE);
INSERT INTO peers VALUES ('PEER5', 7005, 'localhost', 0, 0, FALSE);
INSERT INTO peers VALUES ('PEER6', 7006, 'localhost', 0, 0, FALSE);
