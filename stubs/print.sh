#!/bin/sh
# Starts the stand-in Bluetooth printer (stubs/servers/printer/BtPrinter.java) and the J2ME sample
# com.fenlanix.btprint.PrintSample in MicroEmulator, in one JVM on BlueCove's emulated stack (no ports);
# under Xvfb when no display is set. The printer logs what it receives; the MIDlet's Exit ends the run.
cd "$(dirname "$0")/.." && mvn -B -q test-compile || exit 1
R=${MAVEN_REPO:-$HOME/.m2/repository}
CP=$R/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar:$R/net/sf/bluecove/bluecove/2.1.0/bluecove-2.1.0.jar
CP=$CP:$R/net/sf/bluecove/bluecove-emu/2.1.0/bluecove-emu-2.1.0.jar:target/classes:target/test-classes
RUN="java -cp $CP printer.BtPrinter --quit com.fenlanix.btprint.PrintSample"
if [ -n "$DISPLAY" ]; then exec $RUN; else exec xvfb-run -a -s "-screen 0 1024x768x24" $RUN; fi
