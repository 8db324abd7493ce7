#!/bin/sh
# Rebuilds src/main/assets/bible_nvi.db.zip from bible_nvi.sql.
set -e
cd "$(dirname "$0")"
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
sqlite3 -bail "$tmp/bible_nvi.db" < bible_nvi.sql
touch -t 200001010000 "$tmp/bible_nvi.db"
rm -f ../assets/bible_nvi.db.zip
zip -X -j -9 ../assets/bible_nvi.db.zip "$tmp/bible_nvi.db"
