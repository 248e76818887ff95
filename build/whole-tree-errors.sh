#!/usr/bin/env bash
# Compiles every file of src/main/java (the not-yet-built list ignored): javac first, errors
# collected, then kotlinc. Prints the error count per file, most first; the full log is
# <build dir>/whole-tree.log. Usage: build/whole-tree-errors.sh [build dir, default target]
cd "$(dirname "$0")/.." || exit 1
dir=$(realpath -m "${1:-target}")
mkdir -p "$dir"
mvn -B -q -Pwhole-tree -Dbuild.dir="$dir" compile > "$dir/whole-tree.log" 2>&1
grep -oE '^(\[ERROR\]|e:) +(file://)?[^ :]*/app-src/[^ :]+\.(java|kt)' "$dir/whole-tree.log" \
  | sed -E 's#.*/app-src/#src/main/java/#' | sort | uniq -c | sort -rn
echo "total: $(grep -cE '^(\[ERROR\]|e:) +(file://)?[^ :]*/app-src/' "$dir/whole-tree.log") errors"
