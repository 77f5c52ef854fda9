// The local Parse server of the planner app. The app id, client key and server URL are read from
// the app's own setting, src/main/res/values/parse.xml, so that the app and the server agree.
// Started by parse-server.sh, whose working folder (the data folder) holds the uploaded files.
const fs = require('fs');
const path = require('path');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const mailAdapter = require('./mail-adapter');

const settings = fs.readFileSync(path.join(__dirname, '../src/main/res/values/parse.xml'), 'utf8');
function setting(name) {
  const match = settings.match(new RegExp(`<string name="${name}"[^>]*>([^<]*)</string>`));
  if (!match) {
    throw new Error(`parse.xml has no ${name}`);
  }
  return match[1].trim();
}

const serverURL = new URL(setting('parse_server_url'));
const mountPath = serverURL.pathname.replace(/\/$/, '');
const publicServerURL = `${serverURL.origin}${mountPath}`;

ParseServer.startApp({
  appId: setting('parse_app_id'),
  clientKey: setting('parse_client_key'),
  masterKey: process.env.PARSE_MASTER_KEY || 'planner-local-master-key',
  databaseURI: process.env.PARSE_DATABASE_URI,
  serverURL: publicServerURL,
  publicServerURL,
  host: serverURL.hostname,
  port: Number(serverURL.port),
  mountPath,
  allowClientClassCreation: true,
  filesAdapter: new FSFilesAdapter(),
  appName: 'Planner',
  emailAdapter: mailAdapter({ outbox: path.resolve(process.env.PARSE_OUTBOX || 'outbox.jsonl') }),
}).catch(error => {
  console.error(error);
  process.exit(1);
});
