//the server and PEER1 create a group; no member of it is used
class group {
}
