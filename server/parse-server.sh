#!/bin/sh
# Starts or stops the app's local Parse backend: PostgreSQL (Debian's postgresql package) and the npm
# parse-server of this folder, both on 127.0.0.1. The address, app id and client key come from
# src/main/res/values/parse.xml (see index.js).
#
#   server/parse-server.sh start   # installs the npm packages if needed, starts both, waits until healthy
#   server/parse-server.sh stop
#
# Settings (environment): PARSE_DATA_DIR (default /tmp/planner-parse: database, uploaded files,
# outbox.jsonl with the mails sent, logs), PARSE_PG_PORT (default 54329).
set -eu

SERVER_DIR=$(cd "$(dirname "$0")" && pwd)
DATA_DIR=${PARSE_DATA_DIR:-/tmp/planner-parse}
PG_PORT=${PARSE_PG_PORT:-54329}
PG_DATA=$DATA_DIR/pg
PID_FILE=$DATA_DIR/parse-server.pid
PG_BIN=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)
SERVER_URL=$(sed -n 's:.*<string name="parse_server_url"[^>]*>\([^<]*\)</string>.*:\1:p' \
    "$SERVER_DIR/../src/main/res/values/parse.xml")
HEALTH_URL=${SERVER_URL%/}/health

[ -n "$PG_BIN" ] || { echo "PostgreSQL is not installed (apt-get install -y postgresql)" >&2; exit 1; }

# PostgreSQL refuses to run as root: then it runs as the postgres user.
as_pg() {
    if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

healthy() {
    node -e "fetch(process.argv[1]).then(r => process.exit(r.ok ? 0 : 1), () => process.exit(1))" "$HEALTH_URL"
}

# True while the process lives (a killed one that nobody has reaped yet counts as gone).
alive() {
    [ -r "/proc/$1/stat" ] && [ "$(sed 's/.*) //' "/proc/$1/stat" | cut -d' ' -f1)" != Z ]
}

server_running() {
    [ -f "$PID_FILE" ] && alive "$(cat "$PID_FILE")"
}

pg_running() {
    [ -f "$PG_DATA/postmaster.pid" ] && alive "$(head -n 1 "$PG_DATA/postmaster.pid")"
}

start() {
    mkdir -p "$DATA_DIR" "$PG_DATA"
    [ "$(id -u)" = 0 ] && chown postgres "$PG_DATA" && chmod 700 "$PG_DATA"
    if [ ! -f "$PG_DATA/PG_VERSION" ]; then
        as_pg "$PG_BIN/initdb" -D "$PG_DATA" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >"$DATA_DIR/initdb.log"
    fi
    if ! pg_running; then
        rm -f "$PG_DATA/postmaster.pid" "$PG_DATA"/.s.PGSQL.*  # left behind by a killed server
        as_pg "$PG_BIN/pg_ctl" -D "$PG_DATA" -w -l "$PG_DATA/postgres.log" -o "-c listen_addresses=127.0.0.1 \
            -p $PG_PORT -c unix_socket_directories=$PG_DATA -c fsync=off -c synchronous_commit=off \
            -c full_page_writes=off" start >/dev/null
    fi
    tries=0
    until "$PG_BIN/pg_isready" -q -h 127.0.0.1 -p "$PG_PORT"; do
        tries=$((tries + 1))
        if [ $tries -gt 150 ]; then
            echo "PostgreSQL did not start; see $PG_DATA/postgres.log" >&2
            exit 1
        fi
        sleep 0.2
    done
    if [ "$("$PG_BIN/psql" -h 127.0.0.1 -p "$PG_PORT" -U postgres -tAc \
            "SELECT 1 FROM pg_database WHERE datname = 'parse'")" != 1 ]; then
        "$PG_BIN/createdb" -h 127.0.0.1 -p "$PG_PORT" -U postgres parse
    fi

    if [ ! -f "$SERVER_DIR/node_modules/.package-lock.json" ] ||
            [ "$SERVER_DIR/package-lock.json" -nt "$SERVER_DIR/node_modules/.package-lock.json" ]; then
        (cd "$SERVER_DIR" && npm ci --no-audit --no-fund --loglevel=error)
    fi

    if ! server_running; then
        # The working folder is the data folder: the files adapter keeps uploads in ./files.
        (cd "$DATA_DIR" && PARSE_DATABASE_URI="postgres://postgres@127.0.0.1:$PG_PORT/parse" \
            PARSE_OUTBOX="$DATA_DIR/outbox.jsonl" \
            nohup node "$SERVER_DIR/index.js" >"$DATA_DIR/parse-server.log" 2>&1 &
            echo $! >"$PID_FILE")
    fi
    tries=0
    until healthy; do
        tries=$((tries + 1))
        if [ $tries -gt 300 ] || ! server_running; then
            echo "Parse server did not start; see $DATA_DIR/parse-server.log" >&2
            tail -n 20 "$DATA_DIR/parse-server.log" >&2
            exit 1
        fi
        sleep 0.2
    done
    echo "Parse server ready at $SERVER_URL (data in $DATA_DIR)"
}

stop() {
    if server_running; then
        pid=$(cat "$PID_FILE")
        kill "$pid"
        while server_running; do sleep 0.1; done
    fi
    rm -f "$PID_FILE"
    if pg_running; then
        as_pg "$PG_BIN/pg_ctl" -D "$PG_DATA" -m fast -w stop >/dev/null
    fi
    echo "Parse server stopped"
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
