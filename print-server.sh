#!/bin/sh
# The printer host: Debian's CUPS with the cups-pdf backend. Installs it when missing, starts
# cupsd, and makes one queue, "PDF", the default destination; each job lands as a PDF under
# $HOME/PDF. Safe to run again.
set -e
if ! command -v cupsd >/dev/null || ! command -v lpr >/dev/null || [ ! -e /usr/lib/cups/backend/cups-pdf ]; then
	SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
	$SUDO apt-get update -q
	DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q cups cups-bsd printer-driver-cups-pdf
fi
if ! pgrep -x cupsd >/dev/null; then
	/usr/sbin/cupsd
fi
for i in 1 2 3 4 5 6 7 8 9 10; do
	lpstat -r 2>/dev/null | grep -q "is running" && break
	sleep 1
done
if ! lpstat -p PDF >/dev/null 2>&1; then
	lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
fi
lpadmin -d PDF
cupsenable PDF
cupsaccept PDF
mkdir -p "$HOME/PDF"
lpstat -d
