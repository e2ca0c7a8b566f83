#!/usr/bin/env python3
"""Stand-in for the 2R antenna switch, the device on the serial line (not the real device).

Written from what Main.java sends and reads. It opens a pseudo-terminal, links its far end as
/dev/ttyUSB42 (or /dev/<first argument>) so that the program's port scan lists it, and answers:
  C1!        -> "D" and the band index (0..9) of antennas 1..8
  Pdddddddd! -> stores that plan, "OK"; a P command without 8 digits -> "ER"
  An! / Bn!  -> puts radio A / B on the antenna whose band index is n: "A" or "B" and its number 1..8, 0 if none
Each answer is one write with no line ending. Writing /dev needs root. Stop it with Ctrl-C or SIGTERM.
"""
import os
import pty
import signal
import sys
import tty

plan = "12345678"
radio = {"A": 0, "B": 0}


def answer(command):
    global plan
    if command == "C1":
        return "D" + plan
    if command[:1] == "P":
        if len(command) == 9 and command[1:].isdigit():
            plan = command[1:]
            return "OK"
        return "ER"
    if command[:1] in radio and len(command) == 2 and command[1].isdigit():
        band = command[1]
        radio[command[0]] = plan.index(band) + 1 if band != "0" and band in plan else 0
        return command[0] + str(radio[command[0]])
    return None


def main():
    link = "/dev/" + (sys.argv[1] if len(sys.argv) > 1 else "ttyUSB42")
    master, slave = pty.openpty()
    tty.setraw(slave)
    if os.path.islink(link):
        os.remove(link)
    os.symlink(os.ttyname(slave), link)

    def stop(*_):
        os.remove(link)
        sys.exit(0)

    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)
    print("switch on " + link + ", plan " + plan, flush=True)
    buffer = ""
    while True:
        buffer += os.read(master, 1024).decode("ascii", "replace")
        while "!" in buffer:
            command, buffer = buffer.split("!", 1)
            command = command.strip()
            print("read  " + command + "!", flush=True)
            reply = answer(command)
            if reply is not None:
                os.write(master, reply.encode("ascii"))
                print("sent  " + reply, flush=True)


if __name__ == "__main__":
    main()
